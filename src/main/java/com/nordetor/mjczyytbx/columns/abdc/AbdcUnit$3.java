/*
 * Gson TypeToken subclass whose getType() yields ArrayList<BookInfo.UnitInfo>, so Gson can rebuild
 * that generic list from a JSON array.
 */
package com.nordetor.mjczyytbx.columns.abdc;

import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;

class AbdcUnit$3 extends TypeToken<ArrayList<BookInfo.UnitInfo>> {

    final AbdcUnit this$0;

    public AbdcUnit$3(AbdcUnit unit) {
        super();
        this$0 = unit;
    }
}
