/*
 * Shows the current book's spoken-practice units as a list, fetching them from the server only
 * when the fragment holds none yet. onViewCreated prepares the book's unit folder, then either
 * shows the units already in units or sends a signed request with funcid 140. handleResult turns
 * the returned rows into SmallUnitData objects and calls showUnits, which binds them to listView
 * through UnitListAdapter. updateCoverImage is a static helper that shows a unit cover and draws a
 * lock over it when the unit cannot be watched.
 */
package com.nordetor.mjczyytbx.columns.spoken;

import android.content.res.Resources;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;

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

public class spokenUnit extends MainFragment {
    public String unitDir;
    public ListView listView;
    /**
     * SmallUnitData list built by handleResult and kept on the fragment, so a recreated view
     * reuses it instead of requesting again; null until the first response.
     */
    public ArrayList units;

    public spokenUnit() {
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "SpokenUnit";
        return inflater.inflate(R.layout.fragment_spokenunit, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(null,"口语指导");
        unitDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/unit/");
        File cDirFile = new File(unitDir);
        // If the folder is missing and cannot be created, setup stops here: listView stays unset
        // and nothing is requested.
        if (!cDirFile.exists() && !cDirFile.mkdirs()) return;

        listView = rootView.findViewById(R.id.lvUnitlist);

        if (units != null && units.size() > 0) {
            showUnits();
        } else {
            ApiRequestTask apiRequestTask = new ApiRequestTask(activity);
            // funcid 140 is the value handleResult checks as pamID, and bookid ties the request to
            // the current book; the whole map is signed before the task runs.
            HashMap<String, String> map = StringUtils.mapOf("funcid", String.valueOf(140), "marketid", "E");
            map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            apiRequestTask.signAndSerialize(map);
            apiRequestTask.requestType = 1;
            apiRequestTask.url = "https://api.learning.example/v3/bookdata/spokenunit";
            apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor);
        }
    }

    public final void showUnits() {
        if (units != null && units.size() > 0) {
            UnitListAdapter spokenUnitAdapter = new UnitListAdapter(this, getActivity(), units);
            listView.setAdapter(spokenUnitAdapter);
            listView.setOnItemClickListener(new ItemClickListener(this, 7));
            spokenUnitAdapter.notifyDataSetChanged();
        } else
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
    }

    /**
     * A canWatching of zero or below marks a locked unit; the lock image is scaled to the
     * App_size_dp60 dimension and laid over the cover before it is shown. The tvFree label in
     * layUnit is hidden whether or not the unit is locked.
     */
    public static void updateCoverImage(spokenUnit self, Bitmap bitmap, int canWatching, ImageView imgcover, LinearLayout layUnit) {

        Resources resources = self.getResources();
        int lockSize = resources.getDimensionPixelSize(R.dimen.App_size_dp60);

        // locked units get a lock icon drawn over the cover
        if (canWatching <= 0) {
            Bitmap locker = BitmapUtils.loadScaledBitmap(self.activity, R.drawable.ic_locked, lockSize, lockSize, false);
            BitmapUtils.loadScaledBitmap(self.activity, R.drawable.ic_square, lockSize, lockSize, false);
            bitmap = BitmapUtils.overlayBitmap(bitmap, locker);
        }
        imgcover.setImageBitmap(bitmap);
        TextView tvFree = layUnit.findViewById(R.id.tvFree);
        if (tvFree != null)
            tvFree.setVisibility(View.GONE);
    }

    @Override
    public final void handleResult(int pamID, String status, JSONArray list, String url) {
        // Only a funcid 140 response with a list is handled; any other pamID or a null list leaves
        // units and the screen unchanged.
        if (pamID == 140 && list != null) {
            units = new ArrayList();
            // units is replaced by a new list, so a second response drops earlier entries. Each
            // row is itself an array: position 0 goes to _id, 1 to nameen, 3 to namecn, 4 to
            // userType, 5 to photo and 6 to photourl, and missing positions fall back to 0 or the
            // empty string.
            for (int i = 0; i < list.length(); i++) {
                JSONArray item = list.optJSONArray(i);
                int unitId = item.optInt(0, 0);
                String unitname = item.optString(1, "");
                item.optString(2, "");
                String fullName = item.optString(3, "");
                int unitType = item.optInt(4, 0);
                String coverUrl = item.optString(5, "");
                String thirdPic = item.optString(6, "");

                SmallUnitData unit = new SmallUnitData();
                unit.photo = coverUrl;
                unit.photourl = thirdPic;
                unit.userType = unitType;
                unit.nameen = unitname;
                unit.namecn = fullName;
                unit._id = unitId;
                units.add(unit);
            }
            showUnits();
        }
    }

}
