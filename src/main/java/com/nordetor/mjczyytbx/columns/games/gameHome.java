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

import unnamed.NetworkTask;
import unnamed.OpenLinkGameListener;
import unnamed.MainFragment;
import unnamed.OpenCrossWordListener;

public class gameHome extends MainFragment {
    public LinearLayout linkLayout, crosswordLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "GameHome";
        return inflater.inflate(R.layout.fragment_gamehome, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.columnName, "单词游戏");
        linkLayout = rootView.findViewById(R.id.llLinkLink);
        crosswordLayout = rootView.findViewById(R.id.llCrossWord);
        ImageView ivLink = rootView.findViewById(R.id.ivLinkLink);
        ImageView ivCross = rootView.findViewById(R.id.ivCrossword);
        if (!MainApp.adController.gameParaLoaded) {
            NetworkTask networkTask = new NetworkTask(activity);
            HashMap map = new HashMap<>();
            map.put("funcid", String.valueOf(0x79));
            networkTask.setParams(map);
            networkTask.requestType = 1;
            networkTask.url = "https://api.example/v3/game/gamepara";
            networkTask.executeOnExecutor(NetworkTask.cachedExecutor, new String[0]);
        } else {
            linkLayout.setOnClickListener(new OpenLinkGameListener(this));
            crosswordLayout.setOnClickListener(new OpenCrossWordListener(this));
        }
        ivLink.setImageResource(R.drawable.pic_link);
        ivCross.setImageResource(R.drawable.pic_cross);
    }

    @Override
    public final void handleResult(int funcId, String msg, JSONArray jsonArr, String funcString) {
        if (funcId == 0x79 && jsonArr != null && jsonArr.length() > 0) {
            JSONArray ja = jsonArr.optJSONArray(0);
            MainApp.adController.firstGamePara = ja.optInt(0, 60);
            MainApp.adController.secondGamePara = ja.optInt(1, 95);
            MainApp.adController.thirdGamePara = ja.optInt(2, 120);
            MainApp.adController.fourthGamePara = ja.optInt(3, 95);
            MainApp.adController.fifthGamePara = ja.optInt(4, 70);
            MainApp.adController.sixthGamePara = ja.optInt(5, 98);
            MainApp.adController.gameParaLoaded = true;
            linkLayout.setOnClickListener(new OpenLinkGameListener(this));
            crosswordLayout.setOnClickListener(new OpenCrossWordListener(this));
        }
    }
}
