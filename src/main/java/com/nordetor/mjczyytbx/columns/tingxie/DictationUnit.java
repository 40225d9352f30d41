/*
 * Lists the book's units that have word content for dictation, using the unit list shared on
 * MainApp.adController and fetching it when that list is empty. With no cached list, onViewCreated
 * shows a waiting popup and sends a request with id 100. handleResult stores the parsed list,
 * calls showUnits and closes the popup. showUnits keeps units whose is_word is above zero, labels
 * each one and saves the result as m_Studyingunitlist before binding it to listView.
 */
package com.nordetor.mjczyytbx.columns.tingxie;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.UnitListAdapter;

public class DictationUnit extends MainFragment {

    public ListView listView;

    public DictationUnit() {
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "DictationUnit";
        return inflater.inflate(R.layout.fragment_dictationunit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //如果有任何未销毁的popwindow则关闭
        if (popupWindow != null) {
            // The popup is shown on the activity's decor view, so it would outlive this fragment's
            // view unless dismissed here.
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName,"听写助手");
        listView = rootView.findViewById(R.id.lvUnitlist);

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
            // The id "100" must match the pamID checked in handleResult.
            apiRequestTask.getAllUnits(String.valueOf(100));
        }
    }

    public final void showUnits() {
        // Callers reach here only after m_unitlist has been set, so it is not null-checked again.
        if (MainApp.adController.m_unitlist.size() > 0) {
            ArrayList<BookInfo.UnitInfo> units = new ArrayList<BookInfo.UnitInfo>();
            for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
                // These UnitInfo objects are shared with other screens through m_unitlist, so the
                // _index, fullName and userType set here overwrite values another screen may have
                // written; _index keeps the position in the full list.
                BookInfo.UnitInfo unit = MainApp.adController.m_unitlist.get(i);
                unit._index = i;
                if (unit.is_word > 0) {
                    if (!unit.unittitle.equals(unit.unitname))
                        unit.fullName = unit.unitname + " " + unit.unittitle;
                    else
                        unit.fullName = unit.unitname;

                    // Without paused ads or membership, userType is 2 - is_word: is_word 1 gives
                    // 1, is_word 2 gives 0.
                    if (MainApp.adPaused)
                        unit.userType = 102;
                    else if (MainApp.adController.m_actived) //有会员
                        unit.userType = 101;
                    else
                        unit.userType = 2 - unit.is_word;

                    units.add(unit);
                }
            }
            // Stored so the shared controller holds the same filtered list the adapter shows.
            MainApp.adController.m_Studyingunitlist = units;
            UnitListAdapter unitListAdapter = new UnitListAdapter(this, getActivity(), units);
            listView.setAdapter(unitListAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(2, this));
        } else
            Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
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
            // Closed even when list is null, so a failed load does not leave the waiting popup
            // showing.
            if (popupWindow != null) { //关闭等待窗口
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
}
