/*
 * Shows the book's units that have text content in a grid, loading the full unit list first when
 * MainApp.adController holds none. onViewCreated prepares the unit folder, then either calls
 * showUnits at once or shows a waiting popup and requests the units with id 100. handleResult
 * parses the JSON into m_unitlist on the shared controller, calls showUnits and closes the popup.
 * showUnits filters and labels the shared UnitInfo objects and publishes the filtered list as
 * m_Studyingunitlist. updateLockState is a static helper that sets one cell's lock look and
 * progress label.
 */
package com.nordetor.mjczyytbx.columns.textbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.AutoRowHeightGridView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class TextbookUnit extends MainFragment {

    public AutoRowHeightGridView gridView;

    public String unitDir;

    public TextbookUnit() {
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "TextbookUnit";
        return inflater.inflate(R.layout.fragment_wordunit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //如果有任何未销毁的popwindow则关闭
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName,"课文详解");
        gridView = (AutoRowHeightGridView) rootView.findViewById(R.id.gvUnitlist);

        unitDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/unit/");
        File cDirFile = new File(unitDir);
        // If the folder is missing and cannot be created, setup stops here with an empty grid and
        // no request.
        if (!cDirFile.exists() && !cDirFile.mkdirs()) return;

        if (MainApp.adController.m_unitlist != null && MainApp.adController.m_unitlist.size() > 0) {
            showUnits();
        } else {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 点击外部popupwindow如果消失，必须设置这个
            popupWindow.setFocusable(true);
            // 设置popwindow内容
            View view1 = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(view1);

            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            ApiRequestTask apiRequestTask = new ApiRequestTask(activity);
            // The "100" sent here is the pamID that handleResult waits for.
            apiRequestTask.getAllUnits(String.valueOf(100));
        }
    }

    public final void showUnits() {
        // Callers reach here only once m_unitlist has been set, so it is not null-checked again.
        if (MainApp.adController.m_unitlist.size() > 0) {
            ArrayList<BookInfo.UnitInfo> units = new ArrayList<BookInfo.UnitInfo>();
            for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
                BookInfo.UnitInfo unit = MainApp.adController.m_unitlist.get(i);
                // _index is the position in the full unit list, not in the filtered list, and it
                // is written onto shared objects that other unit screens also relabel.
                unit._index = i;
                if (unit.is_text > 0) {
                    // fullName joins name and title with a space, e.g. "Unit 1" and "Hello" give
                    // "Unit 1 Hello"; when both are equal only the name is kept.
                    if (!unit.unittitle.equals(unit.unitname))
                        unit.fullName = unit.unitname + " " + unit.unittitle;
                    else
                        unit.fullName = unit.unitname;

                    // userType is chosen in this order: 102 while ads are paused, 101 for an
                    // active member, otherwise 2 - is_text, so is_text 1 gives 1 and is_text 2
                    // gives 0.
                    if (MainApp.adPaused)
                        unit.userType = 102;
                    else if (MainApp.adController.m_actived) //有会员
                        unit.userType = 101;
                    else
                        unit.userType = 2 - unit.is_text;

                    units.add(unit);
                }
            }
            MainApp.adController.m_Studyingunitlist = units;
            UnitListAdapter unitListAdapter = new UnitListAdapter(this, getActivity(), units);
            gridView.setAdapter(unitListAdapter);
            gridView.setOnItemClickListener(new ItemClickDispatcher(16, this));
        } else
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
    }

    /**
     * A canWatching of zero or below shows imgv and sets shape_transgray as LockGrade's
     * foreground; any positive value hides imgv and clears the foreground, so each call fully
     * resets the cell. TvProgress shows only strictly between 0 and 100: 50 shows it, while 0 and
     * 100 hide it.
     */
    public static void updateLockState(TextbookUnit myFragment, FrameLayout LockGrade, Bitmap coverImg, int canWatching, ImageView imgcover, ImageView imgv, TextView TvProgress) {
        if (canWatching <= 0) {
            imgv.setVisibility(View.VISIBLE);
            LockGrade.setForeground(myFragment.getResources().getDrawable(R.drawable.shape_transgray));
        } else {
            imgv.setVisibility(View.GONE);
            LockGrade.setForeground(null);
        }
        if (imgcover != null)
            imgcover.setImageBitmap(coverImg);
        if (TvProgress != null) {
            if (0 < canWatching && canWatching < 100)
                TvProgress.setVisibility(View.VISIBLE);
            else
                TvProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void handleResult(int pamID, String status, JSONArray list, String url) {
        if (pamID == 100) {
            if (list != null) {
                Gson gson = new Gson();
                MainApp.adController.m_unitlist = gson.fromJson(list.toString(), new TypeToken<ArrayList<BookInfo.UnitInfo>>() {
                }.getType());//将单元列表存放到应用的属性
                showUnits();
            }
            // Closed even when list is null, so a failed load does not leave the waiting popup up.
            if (popupWindow != null) { //关闭等待窗口
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
}
