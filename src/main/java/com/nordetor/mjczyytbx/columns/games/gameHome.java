/*
 * Home screen for the word games, whose two entry layouts become clickable only after game
 * parameters exist in MainApp.adController. When onViewCreated finds the parameters already loaded
 * it attaches the listeners at once; otherwise it sends an asynchronous request. handleResult then
 * copies six integers from the reply into adController, marks them loaded and attaches the same
 * listeners. The images are set in both cases.
 */
package com.nordetor.mjczyytbx.columns.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.OpenLinkGameListener;
import unnamed.MainFragment;
import unnamed.GameHomeClickListener;

public class gameHome extends MainFragment {
    /**
     * Kept as fields so handleResult can attach listeners when the reply arrives after
     * onViewCreated has returned.
     */
    public LinearLayout linkLayout, crosswordLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "GameHome";
        return inflater.inflate(R.layout.fragment_gamehome, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "单词游戏");
        linkLayout = rootView.findViewById(R.id.llLinkLink);
        crosswordLayout = rootView.findViewById(R.id.llCrossWord);
        ImageView ivLink = rootView.findViewById(R.id.ivLinkLink);
        ImageView ivCross = rootView.findViewById(R.id.ivCrossword);
        // The flag lives on the shared adController, so only the first visit that gets a usable
        // reply pays for the request.
        if (!MainApp.adController.m_hasGamePara) {
            ApiRequestTask networkTask = new ApiRequestTask(activity);
            HashMap map = new HashMap<>();
            // The same id is checked in handleResult, which routes the reply to the parameter
            // parsing.
            map.put("funcid", String.valueOf(0x79));
            networkTask.signAndSerialize(map);
            networkTask.requestType = 1;
            networkTask.url = "https://api.example/v3/game/gamepara";
            // Runs asynchronously, so until the reply is handled neither entry layout reacts to
            // clicks.
            networkTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        } else {
            linkLayout.setOnClickListener(new OpenLinkGameListener(this));
            crosswordLayout.setOnClickListener(new GameHomeClickListener(this));
        }
        ivLink.setImageResource(R.drawable.pic_link);
        ivCross.setImageResource(R.drawable.pic_cross);
    }

    @Override
    public final void handleResult(int funcId, String msg, JSONArray jsonArr, String funcString) {
        // Other ids, a null array or an empty array leave the flag false, so the next view
        // creation asks again.
        if (funcId == 0x79 && jsonArr != null && jsonArr.length() > 0) {
            JSONArray ja = jsonArr.optJSONArray(0);
            // optInt falls back per position, e.g. a reply of [[45]] sets this to 45 and the other
            // five to 95, 120, 95, 70 and 98.
            MainApp.adController.m_ContinueStartSecond = ja.optInt(0, 60);
            MainApp.adController.m_ContinueDecRate = ja.optInt(1, 95);
            MainApp.adController.m_ContinueStartCross = ja.optInt(2, 120);
            MainApp.adController.m_ContinueDecCross = ja.optInt(3, 95);
            MainApp.adController.m_ContinueShowRate = ja.optInt(4, 70);
            MainApp.adController.m_ContinueDecLetter = ja.optInt(5, 98);
            // Set before the listeners are attached, so later visits take the branch that skips
            // the request.
            MainApp.adController.m_hasGamePara = true;
            linkLayout.setOnClickListener(new OpenLinkGameListener(this));
            crosswordLayout.setOnClickListener(new GameHomeClickListener(this));
        }
    }
}
