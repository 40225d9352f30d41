/*
 * Fragment that lists the current book's units and lets the user pick units and word levels before
 * starting. On view creation it reuses the unit list cached in MainApp.adController if it is
 * non-empty. Otherwise it shows a waiting popup and requests the units; handleResult then parses
 * the reply into that same shared list and builds the adapter. countSelectedWords totals the words
 * over the checked units for the ticked level boxes and shows the total.
 */
package com.nordetor.mjczyytbx.columns.abdc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.UnitCheckListener;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.AbdcUnitSubmitListener;
import unnamed.UnitListAdapter;

public class AbdcUnit extends MainFragment {

    /**
     * Four word bands: the first box means words in no level, and boxes two to four mean
     * level1word, level2word and level3word.
     */
    public CheckBox level1CheckBox;
    public CheckBox level2CheckBox;
    public CheckBox level3CheckBox;
    public CheckBox level4CheckBox;
    public CheckBox allUnitCheckBox;

    public ListView unitListView;
    public TextView selectWordText;

    /**
     * Null until showUnitList runs, and countSelectedWords reads it.
     */
    public UnitListAdapter unitAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        pageName = "AbdcUnit";
        return inflater.inflate(R.layout.fragment_abdcunit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the popup from outliving its view if the request is still pending;
        // clearing the field makes handleResult skip a second dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(MainApp.adController.m_BookName, "爱背单词");

        this.unitListView = rootView.findViewById(R.id.lvUnitlist);
        this.allUnitCheckBox = rootView.findViewById(R.id.cbAllunit);
        this.selectWordText = (TextView) rootView.findViewById(R.id.tvSelectword);
        this.level1CheckBox = rootView.findViewById(R.id.cbLevel1);
        this.level2CheckBox = rootView.findViewById(R.id.cbLevel2);
        this.level3CheckBox = rootView.findViewById(R.id.cbLevel3);
        this.level4CheckBox = rootView.findViewById(R.id.cbLevel4);
        Button start = (Button) rootView.findViewById(R.id.btStart);

        // The cached list is reused, so the request runs only when the list is absent or empty.
        if (MainApp.adController.m_unitlist != null && MainApp.adController.m_unitlist.size() > 0) {
            showUnitList();
        } else {
            // The waiting popup stays until handleResult receives code 100.
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);

            @SuppressLint("InflateParams") View popupView = View.inflate(this.getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(popupView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);

            // 获取所有的单元列表
            ApiRequestTask task = new ApiRequestTask(activity);
            task.getAllUnits(String.valueOf(100));
        }

        // All four level boxes share one listener in mode 1, while the all-units box gets its own
        // listener in mode 0.
        UnitCheckListener levelListener = new UnitCheckListener(this, 1);
        level1CheckBox.setOnCheckedChangeListener(levelListener);
        level2CheckBox.setOnCheckedChangeListener(levelListener);
        level3CheckBox.setOnCheckedChangeListener(levelListener);
        level4CheckBox.setOnCheckedChangeListener(levelListener);
        allUnitCheckBox.setOnCheckedChangeListener(new UnitCheckListener(this, 0));

        start.setOnClickListener(new AbdcUnitSubmitListener(this));
    }

    @Override
    public final void handleResult(int resultCode, String msg, JSONArray obj, String res) {
        // Only code 100 is handled. A null array skips parsing and display but still dismisses the
        // popup.
        if (resultCode == 100) {
            if (obj != null) {
                Gson gson = new Gson();
                // The TypeToken subclass carries the element type, so Gson builds UnitInfo objects
                // rather than generic maps.
                Type userType = new AbdcUnit$3(this).getType();
                // Stored on the shared controller so a later view can reuse it without a new
                // request.
                MainApp.adController.m_unitlist = gson.fromJson(obj.toString(), userType);
                showUnitList();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    public final void showUnitList() {
        // Needs m_unitlist to be non-null. A reply of "[]" parses to an empty list and ends in the
        // toast.
        if (MainApp.adController.m_unitlist.size() > 0) {
            ArrayList<BookInfo.UnitInfo> unitList = new ArrayList<>();
            for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
                BookInfo.UnitInfo oneunit = MainApp.adController.m_unitlist.get(i);
                // _index is the position in the full list, not in the adapter: if unit 0 is
                // dropped, unit 1 keeps _index 1 but sits at adapter position 0.
                oneunit._index = i;
                if (oneunit.is_word > 0) {
                    // Example: name "Unit 1" and title "Greetings" give "Unit 1 Greetings"; if the
                    // title equals the name, only the name is kept.
                    if (!oneunit.unittitle.equals(oneunit.unitname)) {
                        oneunit.fullName = oneunit.unitname + " " + oneunit.unittitle;
                    } else {
                        oneunit.fullName = oneunit.unitname;
                    }
                    // Paused takes priority (102), then activated (101); otherwise is_word 1 gives
                    // 1 and is_word 2 gives 0.
                    if (MainApp.adPaused)
                        oneunit.userType = 102;
                    else if (MainApp.adController.m_actived)
                        oneunit.userType = 101;
                    else
                        oneunit.userType = 2 - oneunit.is_word;
                    // Every rebuild clears the previous selection.
                    oneunit.ischecked = false;
                    unitList.add(oneunit);
                }
            }
            unitAdapter = new UnitListAdapter(this, this.getActivity(), unitList);
            unitListView.setAdapter(unitAdapter);
            unitListView.setOnItemClickListener(new ItemClickDispatcher(0, this));
        } else {
            Toast.makeText(this.getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
        }
    }

    public static int countSelectedWords(AbdcUnit unit) {
        int selectedWords = 0;
        // Needs showUnitList to have built the adapter first.
        for (int i = 0; i < unit.unitAdapter.items.size(); i++) {
            BookInfo.UnitInfo oneunit = (BookInfo.UnitInfo) unit.unitAdapter.items.get(i);
            if (oneunit != null && oneunit.ischecked) {
                // the first box counts the words that are in none of the three levels
                if (unit.level1CheckBox.isChecked()) {
                    // Example: wordcount 50 with levels 10, 5 and 3 adds 32 here; with all four
                    // boxes ticked the unit adds 32+10+5+3 = 50.
                    selectedWords += oneunit.wordcount - oneunit.level1word - oneunit.level2word - oneunit.level3word;
                }
                if (unit.level2CheckBox.isChecked()) {
                    // Each later box is shifted by one: box two adds the level1 count, box three
                    // adds level2 and box four adds level3.
                    selectedWords += oneunit.level1word;
                }
                if (unit.level3CheckBox.isChecked()) {
                    selectedWords += oneunit.level2word;
                }
                if (unit.level4CheckBox.isChecked()) {
                    selectedWords += oneunit.level3word;
                }
            }
        }
        // The total is shown to the user and also returned to the caller.
        unit.selectWordText.setText(String.format(Locale.getDefault(), "您已经选择了%d个单词。", selectedWords));
        return selectedWords;
    }
}
