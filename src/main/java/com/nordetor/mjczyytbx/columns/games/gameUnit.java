/*
 * Shows a grid of game units for the current book and a "continue" summary panel. onViewCreated
 * shows a waiting popup, sends a request with funcid 122 and sets up the grid. handleResult, for
 * type 122, turns each response row into either the summary figures or a GameUnit added to items.
 * It then refreshes the grid, reveals the summary panel and dismisses the popup. The popup field
 * is shared by onViewCreated, handleResult and onDestroyView, and whichever of the last two runs
 * first dismisses and clears it.
 */
package com.nordetor.mjczyytbx.columns.games;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.GameUnit;
import com.nordetor.mjczyytbx.utilitis.AutoRowHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ContinueClickListener;
import unnamed.FunctionGridAdapter;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.StringUtils;

public class gameUnit extends MainFragment {
    /**
     * Filled only by handleResult, with GameUnit objects in response order.
     */
    public ArrayList items;
    public FunctionGridAdapter adapter;

    public LayoutInflater inflater;
    public LinearLayout continueLayout;
    public TextView continueCountView,continueRateView;
    @Override
    public View onCreateView(LayoutInflater container, ViewGroup collection, Bundle savedInstanceState) {
        inflater = container;
        pageName = "GameUnit";
        // attachToRoot is false, so the parent container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_gameunit, collection, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the waiting popup if the response has not arrived yet, so it does not stay
        // over the window after the fragment's view is gone; clearing the field also makes the
        // check in handleResult skip the dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(MainApp.adController.m_BookName, "单词游戏");

        continueLayout=rootView.findViewById(R.id.llContinue);
        continueCountView=rootView.findViewById(R.id.tvContinueCount);
        continueRateView=rootView.findViewById(R.id.tvContinueRate);
        // INVISIBLE rather than GONE keeps the panel's layout space reserved until the response
        // has filled in its text.
        continueLayout.setVisibility(View.INVISIBLE);

        // Focusable popup, centred over the whole window, that shows while the request is in
        // flight.
        popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View popView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
        popupWindow.setContentView(popView);
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        items = new ArrayList();

        ApiRequestTask task = new ApiRequestTask(activity);
        String funcid = String.valueOf(122);
        String gametype= String.valueOf(MainApp.adController.m_gametype);
        // funcid 122 is the same value handleResult checks as type. bookid and gametype are read
        // from the global controller at the moment the view is created.
        HashMap params = StringUtils.mapOf("funcid", funcid, "marketid", "E");
        params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        params.put("gametype", gametype);
        // The parameters are signed before requestType and url are set, and the task then runs on
        // the shared cached executor with no string arguments.
        task.signAndSerialize(params);
        task.requestType = 1;
        task.url="https://api.example/v3/game/gameunit";
        task.executeOnExecutor(ApiRequestTask.cachedExecutor,new String[]{});

        // The column count set below is the screen width divided by BitmapUtils.dpToPx(activity,
        // 78) using integer division, e.g. 1080 / 234 = 4 columns with the remainder dropped.
        AutoRowHeightGridView grid = rootView.findViewById(R.id.gvGameUnit);
        // The adapter receives the fragment, not items; handleResult calls notifyDataSetChanged
        // after it has filled items.
        adapter = new FunctionGridAdapter(gameUnit.this,1);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ItemClickDispatcher(26,gameUnit.this));
        //根据屏幕宽度自适应列数
        grid.setNumColumns(MainApp.screenWidth/BitmapUtils.dpToPx(activity,78));
    }
    @Override
    public void handleResult(int type,String messageStr,JSONArray data, String modifyTag) {
        // Acts only on the type that matches the funcid 122 request. Any other type leaves the
        // popup showing.
        if (type == 122) {
            int passCount=0;
            int correctRate=0;
            if(data!=null) {
                // Each row is a JSON array [unitid, gametype, unitname, rate, usetime], read with
                // the defaults -1, 0, "", 0 and 0 when a slot is missing or cannot be converted.
                for (int i = 0; i < data.length(); i++) {
                    JSONArray item = data.optJSONArray(i);
                    int unitid = item.optInt(0, -1);
                    int gametype = item.optInt(1, 0);
                    String unitname = item.optString(2, "");
                    int rate = item.optInt(3, 0);
                    int usetime = item.optInt(4, 0);
                    // A gametype 0 row carries the continue summary rather than a unit: its
                    // usetime is the pass count and its rate is the overall accuracy. If several
                    // such rows arrive, the last one wins.
                    if (gametype == 0) {
                        passCount=usetime;
                        correctRate=rate;
                    } else {
                        GameUnit entity = new GameUnit();
                        entity.unitname = unitname;
                        // A zero rate shows as "--". Otherwise the rate is integer-divided by 100,
                        // so 8750 becomes "87%" and 99 becomes "0%".
                        if (rate == 0)
                            entity.gamerate = "--";
                        else
                            entity.gamerate = rate / 100 + "%";
                        if (usetime == 0) {
                            entity.gametime = "--";
                        } else {
                            // usetime is split by 60 with no zero padding, so 125 becomes 2'5" and
                            // 59 becomes 0'59".
                            entity.gametime = usetime / 60 + "'" + usetime % 60 + "\"";
                        }
                        entity.unitid = unitid; // store unitid as itemId
                        entity.usertype = gametype;
                        // The index is read before the add, so it equals the entry's position in
                        // items.
                        entity.index = items.size();
                        items.add(entity);
                    }
                }
            }
            // Also runs when data is null; in that case no rows are added and the summary shows 0
            // passes and 0%.
            adapter.notifyDataSetChanged();
            continueLayout.setVisibility(View.VISIBLE);
            String text="已连过"+passCount+"关";
            continueCountView.setText(text);
            text="总正确率"+correctRate/100+"%";
            continueRateView.setText(text);
            FrameLayout continueTitle=rootView.findViewById(R.id.flContinueTitle);
            // The lock overlay on the continue title is cleared when either m_actived or
            // MainApp.adPaused is true; otherwise the locked drawable is drawn over the title.
            if(MainApp.adController.m_actived||MainApp.adPaused)
                continueTitle.setForeground(null);
            else
                continueTitle.setForeground(getResources().getDrawable(R.drawable.ic_locked));

            continueLayout.setOnClickListener(new ContinueClickListener(this));
            // Dismissed last, after the views are filled. The null check covers the case where
            // onDestroyView has already cleared the popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }
}
