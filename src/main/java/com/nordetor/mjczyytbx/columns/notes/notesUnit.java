/*
 * Lists the units of the current book that have notes. The full unit list is cached in
 * MainApp.adController.m_unitlist. When it is empty, a waiting popup is shown and getAllUnits is
 * requested under task 100. handleResult parses the reply with Gson into UnitInfo objects, stores
 * them globally and calls showUnits. showUnits keeps only units whose is_notes is above 0, sets
 * their display name and userType, and publishes that filtered list as m_Studyingunitlist before
 * binding it. applyUnitState puts a lock over covers with uType 0 or below, and shows the status
 * view only for uType from 1 to 99.
 */
package com.nordetor.mjczyytbx.columns.notes;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import unnamed.BitmapUtils;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class notesUnit extends MainFragment {

    public ListView unitList;
    public String unitDir;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "NotesUnit";
        return inflater.inflate(R.layout.fragment_dianduunit, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(null, "学霸笔记");

        unitList = rootView.findViewById(R.id.lvUnitlist);
        unitDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/unit/");
        File bookDir = new File(unitDir);
        // If the unit directory cannot be created, the method returns before any list is shown or
        // requested.
        if (!bookDir.exists() && !bookDir.mkdirs()) {
            return;
        }

        if(MainApp.adController.m_unitlist != null && MainApp.adController.m_unitlist.size() > 0)
            showUnits();
        else {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(popupView);

            Window window = requireActivity().getWindow();
            popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);

            ApiRequestTask uTask = new ApiRequestTask(activity);
            // "100" matches the only task ID handleResult accepts.
            uTask.getAllUnits(String.valueOf(100));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void handleResult(int taskID, String status, JSONArray data, String cid) {
        if (taskID == 100) {
            if (data != null) {
                Gson gson = new Gson();
                // Gson maps the JSON array of objects onto UnitInfo fields by name. The result
                // replaces the shared global list that other screens also read.
                MainApp.adController.m_unitlist = gson.fromJson(data.toString(), new TypeToken<ArrayList<BookInfo.UnitInfo>>(){}.getType());
                showUnits();
            }

            // The popup is dismissed even when no data arrived.
            if(popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    public final void showUnits() {
        // Assumes m_unitlist is non-null. Both call sites reach this point only with a list
        // present.
        if (MainApp.adController.m_unitlist.size() > 0) {
            ArrayList unitList1 = new ArrayList();
            for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
                BookInfo.UnitInfo unit = (BookInfo.UnitInfo) MainApp.adController.m_unitlist.get(i);
                // _index is the position in the full list, not in the filtered list built below.
                unit._index = i;
                if (unit.is_notes > 0) {
                    // Units whose title differs from their name show both. For example, name "Unit
                    // 1" and title "Hello" give "Unit 1 Hello"; equal strings show the name once.
                    if(!unit.unittitle.equals(unit.unitname))
                        unit.fullName =  unit.unitname + " " + unit.unittitle;
                    else {
                        unit.fullName = unit.unitname;
                    }

                    // The branches are checked in order: adPaused gives 102, otherwise m_actived
                    // gives 101, otherwise 2 - is_notes. So is_notes 1 gives 1 (unlocked, status
                    // shown) and is_notes 2 gives 0 (locked). In applyUnitState, 101 and 102 are
                    // above 0, so there is no lock, and they are 100 or more, so the status is
                    // hidden.
                    if(MainApp.adPaused)
                        unit.userType = 102;
                    else if(MainApp.adController.m_actived)
                        unit.userType = 101;
                    else
                        unit.userType = 2 - unit.is_notes;
                    unitList1.add(unit);
                }
            }
            // Because only units with notes are kept, the unit indices that notesMain uses refer
            // to this filtered list.
            MainApp.adController.m_Studyingunitlist = unitList1;

            UnitListAdapter unitListAdapter = new UnitListAdapter(this, getActivity(), unitList1);
            unitList.setAdapter(unitListAdapter);
            unitList.setOnItemClickListener(new ItemClickListener(this, 2));
        } else {
            // The toast appears only when the full list is empty. If no unit has notes, an empty
            // adapter is shown instead.
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * size is the pixel value of the dimension resource and is used for both sides of the lock
     * bitmap. A null status view is skipped.
     */
    public static void applyUnitState(notesUnit unit, Bitmap drawable, int uType, ImageView cover, TextView status) {
        int size = unit.getResources().getDimensionPixelSize(R.dimen.App_size_dp60);
        if (uType <= 0) { // locked units get a lock overlay
            Bitmap lock = BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_locked, size, size, false);
            Bitmap box = BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_square, size, size,  false);

            drawable = BitmapUtils.overlayBitmap(drawable, lock);
        }

        cover.setImageBitmap(drawable);
        if (status != null) {
            if (uType > 0 && uType < 100)
                status.setVisibility(View.VISIBLE);
            else
                status.setVisibility(View.INVISIBLE);
        }
    }
}
