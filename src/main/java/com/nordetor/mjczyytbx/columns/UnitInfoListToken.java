/*
 * Gson TypeToken subclass whose generic parameter carries the ArrayList<UnitInfo> type; it also
 * keeps the given HomeFragment.
 */
package com.nordetor.mjczyytbx.columns;

import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.userdata.BookInfo.UnitInfo;

import java.util.ArrayList;

class UnitInfoListToken extends TypeToken<ArrayList<UnitInfo>> {
    final HomeFragment homeFragment;

    public UnitInfoListToken(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }
}
