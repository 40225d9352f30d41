/*
 * Shows the video units of the current book. On view creation it makes sure the book's unit
 * directory exists, then shows the cached unit list from MainApp.adController or, when that is
 * empty, shows a waiting popup and requests all units with tag 100. handleResult replaces the
 * cached list with the parsed reply and calls showUnitList, which keeps only units with is_video
 * above zero, sets their display name and access type, and stores the filtered list as
 * m_Studyingunitlist before handing it to UnitListAdapter.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class videoUnit extends MainFragment {
    public String unitDir;
    public ListView unitList;

    /**
     * When type is zero or negative a locked icon scaled to the 60dp dimension is overlaid on the
     * bitmap before it is shown; a unit text view passed in is made invisible.
     */
    public static void setUnitIcon(videoUnit fragment, Bitmap bitmap, int type, ImageView iconView, TextView unitText) {
        int widDim = fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp60);
        if (type <= 0) {
            Bitmap locked = BitmapUtils.loadScaledBitmap(fragment.activity, R.drawable.ic_locked, widDim, widDim, false);
            Bitmap back = BitmapUtils.loadScaledBitmap(fragment.activity, R.drawable.ic_square, widDim, widDim, false);
            bitmap = BitmapUtils.overlayBitmap(bitmap, locked);
        }
        iconView.setImageBitmap(bitmap);
        if (unitText != null) unitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void handleResult(int apicall, String errmsg, JSONArray datalist, String apireply) {
        if (apicall == 100) {
            if (datalist != null) {
                // The reply array is parsed straight into UnitInfo objects, replacing any earlier
                // list.
                MainApp.adController.m_unitlist = new Gson().fromJson(datalist.toString(), new TypeToken<ArrayList<BookInfo.UnitInfo>>() {
                }.getType());
                showUnitList();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "VideoUnit";
        return inflater.inflate(R.layout.fragment_videounit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "视频学习");
        unitDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/unit/");
        File dirFile = new File(unitDir);
        // If the directory is missing and cannot be created, the method returns before the list
        // view or request is set up.
        if (!dirFile.exists() && !dirFile.mkdirs()) return;

        unitList = rootView.findViewById(R.id.lvUnitlist);
        // The click listener is attached before filling, so it is in place on both paths below.
        unitList.setOnItemClickListener(new ItemClickListener(this, 10));

        // A cached non-empty list skips the request.
        if (MainApp.adController.m_unitlist != null && MainApp.adController.m_unitlist.size() > 0) {
            showUnitList();
        } else {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View view11 = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(view11);
            View rootView11 = requireActivity().getWindow().getDecorView();
            popupWindow.showAtLocation(rootView11, Gravity.CENTER, 0, 0);
            // Tag 100 is what handleResult matches.
            new ApiRequestTask(activity).getAllUnits(String.valueOf(100));
        }

    }

    public final void showUnitList() {
        // An empty list shows a toast and leaves the adapter unchanged.
        if (MainApp.adController.m_unitlist.size() > 0) {
            ArrayList<BookInfo.UnitInfo> unitList = new ArrayList<>();
            for (int i = 0; i < MainApp.adController.m_unitlist.size(); ++i) {
                BookInfo.UnitInfo unit = (BookInfo.UnitInfo) MainApp.adController.m_unitlist.get(i);
                // _index records the position in the full list, so filtered units keep their
                // original index.
                unit._index = i;

                if (unit.is_video > 0) {
                    // For example, unitname "Unit 1" with unittitle "Colors" gives "Unit 1
                    // Colors"; equal values give just the name.
                    if (!unit.unittitle.equals(unit.unitname)) unit.fullName = unit.unitname + " " + unit.unittitle;
                    else unit.fullName = unit.unitname;

                    // Without either flag, is_video 1 gives 1 and is_video 2 gives 0; adPaused
                    // gives 102, otherwise m_actived gives 101.
                    unit.userType = MainApp.adPaused ? 102 : (MainApp.adController.m_actived ? 101 : (2 - unit.is_video));

                    unitList.add(unit);
                }
            }
            // The filtered list is shared through adController as well as given to the adapter.
            MainApp.adController.m_Studyingunitlist = unitList;
            this.unitList.setAdapter(new UnitListAdapter(this, getActivity(), unitList));
        } else {
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
        }
    }

}
