/*
 * Lists the listening-practice units of the current book. On view creation it makes sure the
 * book's unit directory exists, then either shows the units already held in the units field or
 * sends a signed API request. handleResult turns each reply row into a SmallUnitData, stores the
 * list in units and calls showUnits to bind it to the ListView. applyLockIcon is a static helper
 * that puts a lock overlay on a unit's cover bitmap when uType is zero or below, and always hides
 * the item's tvFree label.
 */
package com.nordetor.mjczyytbx.columns.listening;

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
import com.nordetor.mjczyytbx.userdata.SmallUnitData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.BitmapUtils;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class listeningUnit extends MainFragment {

    public ListView unitList;
    /**
     * Raw list of SmallUnitData built by handleResult. The field lives on the fragment, so if the
     * view is recreated while it is non-empty, the list is shown again without a new request.
     */
    public ArrayList units;
    public String unitDir;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "ListeningUnit";
        return inflater.inflate(R.layout.fragment_spokenunit, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(null, "听力练习");
        // The directory path is built from MainApp.filesDir plus "/book", with the current book ID
        // and "/unit/" passed to StringUtils.concat.
        unitDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/unit/");
        File bookDir = new File(unitDir);
        // Returns early if the directory is missing and cannot be created, so no units are
        // requested or shown.
        if (!bookDir.exists() && !bookDir.mkdirs()) {
            return;
        }

        unitList = rootView.findViewById(R.id.lvUnitlist);

        // Sends a network request only when there is no non-empty unit list; otherwise the stored
        // list is rebound directly.
        if(units == null || units.size() <= 0) {
            ApiRequestTask uTask = new ApiRequestTask(activity);
            // The funcid 140 sent here is the same task ID that handleResult accepts, and the book
            // ID is added as a separate parameter.
            HashMap<String, String> map = StringUtils.mapOf("funcid", String.valueOf(140), "marketid", "E");
            map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            uTask.signAndSerialize(map);
            uTask.requestType = 1;
            uTask.url = "https://app.nordetor.cn/v3/bookdata/listeningunit";
            // Runs on the shared cachedExecutor; handleResult below is where replies tagged 140
            // are processed.
            uTask.executeOnExecutor(ApiRequestTask.cachedExecutor);
        }
        else
            showUnits();
    }

    @Override
    public final void handleResult(int taskID, String response, JSONArray data, String cid) {
        // Results from any other task are ignored.
        if (taskID != 140)
            return;

        // A null data array leaves units unchanged and shows neither a list nor the empty-list
        // toast.
        if (data != null) {
            // Each accepted reply replaces the previous list instead of adding to it.
            units = new ArrayList();
            for (int i = 0; i < data.length(); i++) {
                // Each row is a positional array: 0 id, 1 English name, 2 pdf, 3 title, 4 user
                // type, 5 image, 6 image URL. Missing cells fall back to 0 or "" through
                // optInt/optString.
                JSONArray item = data.optJSONArray(i);
                int unitid = item.optInt(0, 0);
                String unitName = item.optString(1, "");
                String pdf = item.optString(2, "");
                String unitTitle = item.optString(3, "");
                int uType = item.optInt(4, 0);
                String uImage = item.optString(5, "");
                String imgURL = item.optString(6, "");

                SmallUnitData unit = new SmallUnitData();
                unit.photo = uImage;
                unit.photourl = imgURL;
                unit.userType = uType;
                // nameen takes column 1 and namecn takes column 3 (the title), not the same cell.
                unit.nameen = unitName;
                unit.namecn = unitTitle;
                unit._id = unitid;
                units.add(unit);
            }

            showUnits();
        }
    }

    /**
     * Builds a new adapter on every call, so calling it again after a reply fully replaces what
     * the list shows. A null or empty list shows a long toast instead.
     */
    public final void showUnits() {
        if (units != null && units.size() > 0) {
            UnitListAdapter unitListAdapter = new UnitListAdapter(this, getActivity(), units);
            unitList.setAdapter(unitListAdapter);
            unitList.setOnItemClickListener(new ItemClickListener(this, 0));
            unitListAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * size is read from the dimension resource in pixels and used as both width and height of the
     * overlay bitmaps. With uType 0 or below, the cover becomes the result of
     * overlayBitmap(drawable, lock); any positive uType keeps the original bitmap.
     */
    public static void applyLockIcon(listeningUnit unit, Bitmap drawable, int uType, ImageView cover, LinearLayout itemLayout) {
        int size = unit.getResources().getDimensionPixelSize(R.dimen.App_size_dp60);
        if (uType <= 0) { // locked units get a lock overlay
            Bitmap lock = BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_locked, size, size, false);
            Bitmap box = BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_square, size, size, false);

            drawable = BitmapUtils.overlayBitmap(drawable, lock);
        }

        cover.setImageBitmap(drawable);
        // The tvFree view is hidden whatever uType is. The null check allows item layouts that do
        // not contain it.
        TextView typeBar = itemLayout.findViewById(R.id.tvFree);
        if (typeBar != null) {
            typeBar.setVisibility(View.GONE);
        }
    }
}
