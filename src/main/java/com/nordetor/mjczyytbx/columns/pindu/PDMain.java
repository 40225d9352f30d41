/*
 * Requests the words of the unit in DataSave.pd_unit_id with funcid 136, shows them in a grid and
 * plays the first one at once. playItem is the one place that changes the selected word. It
 * updates the title, records the word in shared preferences, picks a cached file or a proxy URL,
 * moves the highlight and restarts the VideoView. selectedIndex and playPosition carry playback
 * across onPause, onResume and an activity result with request code 11.
 */
package com.nordetor.mjczyytbx.columns.pindu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.AutoRowHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.SimpleWord;
import unnamed.LoginPrompt;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.ItemClickDispatcher;
import unnamed.PreparedDispatcher;
import unnamed.VideoPlayClickListener2;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class PDMain extends MainFragment {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code itself is stored as the position that onResume later passes to seekTo.
        if (requestCode == 11) {
            //播放进度
            playPosition = resultCode;
        }
    }

    @Override
    public final void handleResult(int i, String s, JSONArray optJSONArray, String s2) {
        switch (i) {
            case 136:
                if (optJSONArray != null) {
                    // Each response replaces items completely.
                    items = new ArrayList();
                    for (int j = 0; j < optJSONArray.length(); j++) {
                        SimpleWord gridItem = new SimpleWord();
                        JSONArray jsonArray = optJSONArray.optJSONArray(j);
                        jsonArray.optInt(0, 0);
                        // Only index 1 (the word), 8 (video file name) and 9 (video URL) end up in
                        // the SimpleWord; the other indices are read and dropped.
                        String word = jsonArray.optString(1, "");
                        String content = jsonArray.optString(2, "");
                        jsonArray.optString(3, "");
                        jsonArray.optString(4, "");
                        jsonArray.optString(5, "");
                        jsonArray.optString(6, "");
                        jsonArray.optString(7, "");
                        String fileName = jsonArray.optString(8, "");
                        String url = jsonArray.optString(9, "");
                        jsonArray.optString(10, "");
                        jsonArray.optString(11, "");
                        jsonArray.optString(12, "");
                        jsonArray.optString(13, "");

                        gridItem.worden = word;
                        gridItem.video = fileName;
                        gridItem.videourl = url;

                        content = content.replace("|", "\r\n");
                        items.size();
                        items.add(gridItem);
                    }
                    if (items.size() > 0) {
                        // Marks the first word as selected before the adapter is built, in line
                        // with the playItem(0) call below.
                        items.get(0).if_click = true;
                        adapter = new UnitListAdapter(this, activity, items);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new ItemClickDispatcher(9, this));

                        // Comes after the adapter is set because playItem calls
                        // adapter.notifyDataSetChanged().
                        playItem(0);
                    }
                }
                break;
        }
    }

    /**
     * -1 means nothing has been played yet, and onResume then skips restarting the video.
     */
    public int selectedIndex = -1; //选中项目，点击播放后改变
    /**
     * A position in milliseconds for seekTo, saved by onPause and by onActivityResult.
     */
    public int playPosition = 0; //播放进度
    public UnitListAdapter adapter;
    public ArrayList<SimpleWord> items;
    public TextView titleText;
    public VideoView videoView;
    public MediaController mediaController;
    public AutoRowHeightGridView gridView;
    public String videoPath;
    public ProgressBar loadingBar;
    public String currentWord;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        pageName = "PDMain";
        return inflater.inflate(R.layout.fragment_letterinduction, container,
                false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses first so the position read next is where playback stopped.
        videoView.pause();
        playPosition = videoView.getCurrentPosition();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also requires items, so a resume before the word list arrives does not restart the
        // VideoView.
        if (videoView != null && selectedIndex != -1 && items != null) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles("自然拼读", DataSave.pd_unit_name);
        titleText = (TextView) rootView.findViewById(R.id.tt_tv);
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        Button button = (Button) rootView.findViewById(R.id.qp_bt);
        gridView = (AutoRowHeightGridView) rootView.findViewById(R.id.gridView);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);

        activity.setTitles(null, DataSave.pd_unit_name);
        ApiRequestTask task = new ApiRequestTask(activity);
        String command = String.valueOf(136);
        // The unit comes from the global DataSave.pd_unit_id set before navigating here.
        String unitid = String.valueOf(DataSave.pd_unit_id);
        HashMap<String, String> params = new HashMap<>();
        params.put("funcid", command);
        params.put("unitid", unitid);
        task.signAndSerialize(params);
        task.requestType = 1;
        task.url = "https://app.example/v3/bookdata/simplewords";
        task.executeOnExecutor(ApiRequestTask.cachedExecutor);//执行请求任务

        mediaController = new MediaController(activity);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new PreparedDispatcher(8, this));
        videoView.setOnCompletionListener(new MediaCompletionHandler(11, this));

        button.setOnClickListener(new VideoPlayClickListener2(this));
    }

    /**
     * 播放子项目
     */
    public final void playItem(int position) {
        selectedIndex = position;
        // Positions 0 to 2 always play. From 3 on, playback needs m_actived or adPaused, else a
        // LoginPrompt is shown. For example, position 4 with both flags false shows the prompt,
        // yet selectedIndex is already 4 because it was set above.
        if (selectedIndex >= 3 && (!MainApp.adController.m_actived && !MainApp.adPaused)) {
            LoginPrompt loginPrompt = new LoginPrompt(this.activity);
            loginPrompt.show();
            return;
        }

        SimpleWord item = items.get(position);
        titleText.setText(item.worden);
        currentWord = item.worden;
        SharedPreferences.Editor sharedPref = StringUtils.getPrefsEditor(
                activity, "YSMJFiles", Context.MODE_PRIVATE);
        // The key uses the activity's selectedIndex, not this fragment's, so the entry is
        // overwritten for each value of activity.selectedIndex.
        sharedPref.putString("ItemStudied" + activity.selectedIndex, "您学习了字母组合“" + currentWord + "”");
        sharedPref.apply();
        // The cached path is videoCacheDir, then the book id, "_" and the file name; book id 7 and
        // video a.mp4 give videoCacheDir followed by 7_a.mp4.
        videoPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + item.video;
        File file = new File(videoPath);
        // A missing or zero-length cache file falls back to the proxy URL, which carries the file
        // name as an extra filename parameter.
        if (!file.exists() || file.length() <= 0) {
            videoPath = MainApp.getProxyServer().getProxyUrl(item.videourl + "&filename=" + item.video);
        }

        int index = 0;
        // Only the item at selectedIndex ends with if_click true; notifyDataSetChanged at the end
        // redraws the grid with that highlight.
        while (index < items.size()) {
            items.get(index).if_click = index == selectedIndex;
            index++;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // The loading bar is shown before the new path is set; this method does not hide it.
        loadingBar.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        videoView.start();
        adapter.notifyDataSetChanged();
    }
}
