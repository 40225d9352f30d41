/*
 * Shows the read-along screen for the symbol in DataSave.phonetic_words entry 0: its videobrush
 * video, loaded from a non-empty cache file or through the proxy, and its examples list through
 * UnitListAdapter. handleResult handles an exercise result with code 139. It turns each row into
 * an ExerData, queues a background download of each media file whose path stays inside the cache
 * folder, and stores the list on entry 0. It then navigates to the follow screen, or back to the
 * main screen when no rows came back. onDestroyView stops and releases mediaPlayer if it is set.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.ApiRequestTask;
import unnamed.BackgroundTask;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PhoneticReadClickListener;
import unnamed.PreparedDispatcher;
import com.nordetor.mjczyytbx.userdata.ExampleData;
import unnamed.StringUtils;
import unnamed.TaskCallback;
import unnamed.UnitListAdapter;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticRead extends MainFragment {
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;

    public ArrayList phoneticItems;
    public VideoView videoView;
    public ProgressBar progressBar;
    public UnitListAdapter phoneticAdapter;
    public ExampleData pendingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.pageName = "PhoneticRead";
        return inflater.inflate(R.layout.fragment_phoneticread, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("国际音标", "跟我读");

        videoView = rootView.findViewById(R.id.video_view);
        Button continueBt = rootView.findViewById(R.id.continue_bt);
        ListView listView = rootView.findViewById(R.id.lvPhonetic);
        FrameLayout videoContainer = rootView.findViewById(R.id.flVideo);
        progressBar = rootView.findViewById(R.id.pbLoading);

        continueBt.setOnClickListener(new PhoneticReadClickListener(this));

        phoneticItems = DataSave.phonetic_words;
        // A null or empty shared list shows a toast and returns to the phonetic main screen, as in
        // the else branch below.
        if (phoneticItems != null && phoneticItems.size() > 0) {
            if (!TextUtils.isEmpty(((WordData) phoneticItems.get(0)).videobrush)) {
                mediaController = new MediaController(activity);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                // The loading bar shows before the path is set, and only when a video exists.
                progressBar.setVisibility(View.VISIBLE);
                String fullPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + ((WordData) phoneticItems.get(0)).videobrush;

                File localFile = new File(fullPath);
                // An empty cache file counts as missing, so the proxy URL is used instead.
                if (localFile.exists() && localFile.length() > 0) {
                    // 将文件路径传递给MediaPlayer，而不是proxyServer进行重定向
                    videoView.setVideoPath(fullPath);
                } else {
                    String proxyUrl = MainApp.getProxyServer().getProxyUrl(((WordData) phoneticItems.get(0)).videobrushurl + "&filename=" + ((WordData) phoneticItems.get(0)).videobrush);
                    videoView.setVideoPath(proxyUrl);
                }

                videoView.setOnPreparedListener(new PreparedDispatcher(11, this));
                videoView.setOnCompletionListener(new MediaCompletionHandler(12, this));
            } else {
                // Without a videobrush name, the whole video frame is hidden and no video
                // listeners are attached.
                videoContainer.setVisibility(View.GONE);
            }

            // The adapter receives entry 0's own examples list, and item taps go through
            // ItemClickDispatcher.
            ArrayList dataList = ((WordData) phoneticItems.get(0)).examples;
            phoneticAdapter = new UnitListAdapter(this, getActivity(), dataList);
            listView.setAdapter(phoneticAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(11, this));
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            activity.navController.navigate(R.id.id_phoneticmain);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 确保在Fragment销毁时释放MediaPlayer资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void handleResult(int errorCode, String errorMessage, JSONArray listObj, String sCallback) {
        // Any other code, or a null array, is ignored, and the screen stays where it is.
        if (errorCode == 139 && listObj != null) {
            ArrayList<ExerData> list = new ArrayList<>();
            for (int i = 0; i < listObj.length(); i++) {
                ExerData item = new ExerData();
                // Each row is a positional array in which indices 2 and 5 are skipped; the opt
                // getters give 0 or "" for short rows instead of throwing.
                JSONArray inner = listObj.optJSONArray(i);
                int id = inner.optInt(0, 0);
                int type = inner.optInt(1, 0);
                String title = inner.optString(3, "");
                String thmb = inner.optString(4, "");
                String info = inner.optString(6, "");
                String fileName = inner.optString(7, "");
                String url = inner.optString(8, "");
                String extra = inner.optString(9, "");

                // Type 8 becomes 1, type 17 becomes 3, and every other value is kept as is.
                if (type == 8)
                    type = 1;
                else if (type == 17)
                    type = 3;

                item._id = id;
                item.qtype = type;
                item.title = title;
                item.items = thmb;
                item.note = info;
                item.media = fileName;
                item.mediaurl = url;
                item.answer = extra;

                // cFile is the cache path for this media name, and cPrefix is the same path
                // without the name, for example /data/cache/12_a.mp3 and /data/cache/12_.
                String cFile = StringUtils.concat(new StringBuilder().append(MainApp.videoCacheDir), MainApp.adController.m_BookID, "_", fileName);
                String cPrefix = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_";
                // A download is queued only when the resolved path stays in the cache folder; the
                // item is added to the list either way.
                if (isInsideFolder(cPrefix, cFile)) {
                    String[] params = new String[]{url, cFile};
                    // The URL and target path go to the shared cached executor, so downloads run
                    // in the background while navigation goes on.
                    new BackgroundTask(0, new TaskCallback(7)).executeOnExecutor(ApiRequestTask.cachedExecutor, params);
                }
                list.add(item);
            }

            ((WordData) phoneticItems.get(0)).exercise = list;

            // The inherited popup is dismissed and cleared before leaving the screen.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            if (list.size() > 0) {
                activity.navController.navigate(R.id.id_phoneticfollow);
            } else {
                Toast.makeText(activity, "数据整理中...", Toast.LENGTH_SHORT).show();
                activity.navController.navigate(R.id.id_phoneticmain);
            }
        }
    }

    /**
     * The check compares against the prefix's parent directory, not the prefix itself. With
     * /data/cache/12_ the base is /data/cache/, so /data/cache/12_a.mp3 passes, but a name of
     * /../../etc/x resolves to /data/etc/x and fails.
     */
    private static boolean isInsideFolder(String prefix, String path) {
        try {
            File base = new File(prefix).getCanonicalFile().getParentFile();
            // getParentFile is null when the canonical prefix is a root.
            if (base == null) {
                return false;
            }
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as /data/cachex from matching
            // /data/cache.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
