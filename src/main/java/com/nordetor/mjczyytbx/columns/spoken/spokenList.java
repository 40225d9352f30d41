/*
 * Lists the spoken-lesson units of the current book: on first view it requests function 141 with
 * the saved unit ID. handleResult turns each returned row into a WordVideoData whose needbuystate
 * combines the server's state with activation. showUnitList then binds units to the list through
 * UnitListAdapter and ItemClickListener, or shows a toast when there are none. units lives on as a
 * fragment field, so a later onViewCreated reuses it without a new request, and setLockState is a
 * static helper that draws an item's icon as free, plain or locked from that state.
 */
package com.nordetor.mjczyytbx.columns.spoken;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class spokenList extends MainFragment {
    public String spokenDir;
    public ListView listView;
    /**
     * Raw list of WordVideoData; it is null until the first non-null reply and is replaced as a
     * whole each time one arrives.
     */
    public ArrayList units;

    public static void setLockState(spokenList s,Bitmap paramBitmap, int paramInt, ImageView paramImageView, LinearLayout ll) {
        TextView tv = ll.findViewById(R.id.tvFree);
        // A state of 100 or more draws the plain bitmap with no free label, 0 draws it with the
        // label, and anything else, such as 1 or a negative value, overlays the lock icon and
        // returns early.
        if (paramInt >= 100) {
            tv.setVisibility(View.GONE);
        }
        else if(paramInt == 0){
            tv.setVisibility(View.VISIBLE);
        }
        else {
            // The lock icon is scaled to the App_size_dp60 dimension in pixels before it is
            // overlaid on the item bitmap.
            int i = s.getResources().getDimensionPixelSize(R.dimen.App_size_dp60);
            Bitmap newicon = BitmapUtils.loadScaledBitmap(s.activity, R.drawable.ic_locked, i, i, false);
            Bitmap newBack = BitmapUtils.loadScaledBitmap(s.activity, R.drawable.ic_square, i, i, false);
            paramImageView.setImageBitmap(BitmapUtils.overlayBitmap(paramBitmap, newicon));
            tv.setVisibility(View.GONE);
            return;
        }
        paramImageView.setImageBitmap(paramBitmap);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        pageName = "SpokenList";
        return paramLayoutInflater.inflate(R.layout.fragment_spokenunit, paramViewGroup, false);
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        activity.setTitles(null, "口语指导");
        String book = "/book";
        int bookId = MainApp.adController.m_BookID;
        String spoken = "/spoken/";
        spokenDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append(book), bookId, spoken);
        File file = new File(spokenDir);
        // When the folder can't be made, the method returns before listView is looked up or any
        // request is sent.
        if (!file.exists() && !file.mkdirs()) {
            return;
        }
        listView = rootView.findViewById(R.id.lvUnitlist);
        if (units == null || units.size() <= 0) {
            ApiRequestTask task = new ApiRequestTask(activity);
            // Function ID 141 is the only code handleResult accepts, so the two values must stay
            // in step.
            String funcId = "141";
            String unitId = String.valueOf(DataSave.spoken_unit_id);
            String market = "E";
            HashMap params = StringUtils.mapOf("funcid",funcId,"marketid",market);
            params.put("unitid",unitId);

            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://app.learning.example/v3/bookdata/spokenlist";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor);
        } else {
            showUnitList();
        }
    }

    @Override
    public final void handleResult(int paramInt, String paramString1, JSONArray paramJSONArray, String paramString2) {
        if (paramInt != 141) {
            return;
        }
        // A null array returns without calling showUnitList, so no toast appears in that case.
        if (paramJSONArray == null) {
            return;
        } else {
            // Each row is an array whose index 0 is read but not stored, 1 to 6 are the text,
            // picture and video fields, and 7 is the base state.
            units = new ArrayList();
            for (int b = 0; b < paramJSONArray.length(); b++) {
                JSONArray paramJSONArray2 = paramJSONArray.optJSONArray(b);
                paramInt = paramJSONArray2.optInt(0, 0);
                paramString1 = paramJSONArray2.optString(1, "");
                String str2 = paramJSONArray2.optString(2, "");
                String str3 = paramJSONArray2.optString(3, "");
                String str4 = paramJSONArray2.optString(4, "");
                String str5 = paramJSONArray2.optString(5, "");
                String str6 = paramJSONArray2.optString(6, "");
                int i = paramJSONArray2.optInt(7, 0);
                WordVideoData spokenItem = new WordVideoData();
                spokenItem.worden = paramString1;
                spokenItem.wordcn = str2;
                spokenItem.photourl = str3;
                spokenItem.photo = str4;
                spokenItem.video = str5;
                spokenItem.videourl = str6;
                int j;
                // Activation adds 100, which lifts any state of 0 or more into setLockState's
                // plain range: base 1 gives 1 (locked) when not activated and 101 when activated.
                if (MainApp.adController.m_actived) {
                    j = 100;
                } else {
                    j = 0;
                }
                spokenItem.needbuystate = i + j;
                units.add(spokenItem);
            }

        }

        showUnitList();
    }


    public final void showUnitList() {
        // An empty or null list shows the toast and leaves any earlier adapter on the list view.
        if (units != null && units.size() > 0) {
            UnitListAdapter adapter = new UnitListAdapter(this,getActivity(), units);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new ItemClickListener(this,6));

            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "没有口语课程信息。", Toast.LENGTH_LONG).show();
        }
    }
}
