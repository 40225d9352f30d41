/*
 * Plays one spoken lesson, chosen by DataSave.spoken_spokenindex from the shared
 * DataSave.spoken_spokenlist: it sets titles, records the lesson in shared preferences, configures
 * the prev and next buttons and sizes the video view. The video plays from the book's spoken
 * folder if the file is there; otherwise a BackgroundTask with a VideoDownloadListener is started
 * to fetch it. savedPosition links onPause, onResume and onActivityResult, so playback continues
 * from a stored position when the fragment resumes.
 */
package com.nordetor.mjczyytbx.columns.spoken;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.WordVideoData;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ApiRequestTask;
import unnamed.BackgroundTask;
import unnamed.MainFragment;
import unnamed.MediaInfoListener;
import unnamed.PlayFilmClickListener;
import unnamed.PreparedDispatcher;
import unnamed.SpokenMainFragment;
import unnamed.SpokenListClickListener;
import unnamed.SpokenNavClickListener;
import unnamed.StringUtils;
import unnamed.VideoDownloadListener;

public class spokenMain extends MainFragment {
    /**
     * Playback position taken from getCurrentPosition or from a result code; 0 means no resume, so
     * a pause exactly at the start is not restored by onResume.
     */
    public int savedPosition;
    public CustomVideoView videoView;
    public ProgressBar loadingBar;
    /**
     * This holds the same list object as DataSave.spoken_spokenlist, so changes on either side are seen on
     * both.
     */
    public final ArrayList spokenItems = DataSave.spoken_spokenlist;
    public ProgressBar progressBar;
    public Button prevButton;
    public Button nextButton;
    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        pageName = "SpokenMain";
        // Inflate the layout for this fragment
        return paramLayoutInflater.inflate(R.layout.fragment_spokenmain, paramViewGroup, false);
    }

    @Override
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // For request code 11 the result code itself carries the position, which onResume then
        // seeks to if it is not zero.
        if (paramInt1 == 11) {
            savedPosition = paramInt2;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
        // The position is read after the pause so that it matches the frame left on screen.
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (savedPosition != 0) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        TextView titleView = rootView.findViewById(R.id.tvTitle);
        videoView = rootView.findViewById(R.id.vvSpoken);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        Button qp_bt = rootView.findViewById(R.id.qp_bt);
        // Reset to 0 on each new view so that onResume does not apply a position from an earlier
        // lesson to this one.
        savedPosition =0;
        String b;

        rootView.findViewById(R.id.ivBack).setOnClickListener(new SpokenListClickListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new SpokenMainFragment(this));

        // DataSave.spoken_spokenindex must be a valid index into spokenItems, because get throws
        // otherwise.
        WordVideoData item = (WordVideoData)spokenItems.get(DataSave.spoken_spokenindex);
        titleView.setText(item.wordcn);
        activity.setTitles("口语指导", item.worden);
        SharedPreferences.Editor paramView1 = StringUtils.getPrefsEditor(activity,"YSMJFiles",0);
        // The key includes activity.selectedIndex, so each write overwrites the previous record
        // for that index; apply writes it in the background.
        String str = "ItemStudied" + activity.selectedIndex;
        b = "您学习了口语课“" + item.worden + "”";
        paramView1.putString(str, b);
        paramView1.apply();

        SpokenNavClickListener dcl = new SpokenNavClickListener(this);
        prevButton.setOnClickListener(dcl);
        nextButton.setOnClickListener(dcl);

        // With a single item both checks hold and both buttons are hidden; index 0 hides only
        // prev, and the last index hides only next.
        if (DataSave.spoken_spokenindex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        if (DataSave.spoken_spokenindex == spokenItems.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        b = "上一个";
        prevButton.setText(b);
        b = "下一个";
        nextButton.setText(b);

        loadingBar = rootView.findViewById(R.id.pbLoading);
        loadingBar.setVisibility(View.VISIBLE);
        progressBar = rootView.findViewById(R.id.pbProgress);
        videoView.setupPlayer();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)videoView.getLayoutParams();
        // The video height is 0.67 of MainApp.screenWidth, e.g. 1000 gives 670 px, and the width
        // comes from the layout params.
        int videoHeight = (int)(MainApp.screenWidth * 0.67D);
        layoutParams.height = videoHeight;
        videoView.setLayoutParams(layoutParams);
        // If the layout uses MATCH_PARENT, the width copied here is that constant (-1) rather than
        // a pixel count.
        videoView.videoWidth = layoutParams.width;
        videoView.videoHeight = layoutParams.height;
        videoView.setOnInfoListener(new MediaInfoListener(6,this));
        videoView.setOnPreparedListener(new PreparedDispatcher(24,this));
        // Video names of two characters or fewer count as no video, so neither playback nor a
        // download starts.
        if (item.video != null && item.video.length() > 2) {
            String spokenDir = "/book";
            int bookId = MainApp.adController.m_BookID;
            String spoken = "/spoken/";
            String baseDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append(spokenDir),
                    bookId, spoken);
            spokenDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append(spokenDir),
                    bookId, spoken, item.video);
            // The video name comes from server data, so the joined path must resolve inside the book's
            // spoken folder; if not, nothing plays or downloads.
            if (!isInsideDir(baseDir, spokenDir)) {
                spokenDir = null;
            } else if (StringUtils.fileExists(spokenDir)) {
                videoView.setVideoPath(spokenDir);
                videoView.requestFocus();
                videoView.start();
            } else if (item.videourl != null && item.videourl.length() > 2) {
                progressBar.setVisibility(View.VISIBLE);
                int downloadVideo = 0;
                // The task receives the remote URL and the checked local path as its two string
                // parameters, and the progress bar is made visible before it starts.
                BackgroundTask downloadTask = new BackgroundTask(downloadVideo,new VideoDownloadListener(this,spokenDir));
                downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[]{item.videourl, spokenDir});
            }
        }

        String text = item.worden;
        if (text == null)
            text = "";
        ((TextView) rootView.findViewById(R.id.tvEn)).setText(text);
        text = item.wordcn;
        if (text == null)
            text = "";
        ((TextView) rootView.findViewById(R.id.tvCn)).setText(text);
        qp_bt.setOnClickListener(new PlayFilmClickListener(this,item));
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            // A separator is appended so that a sibling folder such as spoken2 fails the prefix
            // test, and canonical paths resolve .. and links before comparing, so a name like
            // ../x.mp4 is rejected.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside, so the caller neither plays nor
            // downloads anything.
            return false;
        }
    }
}
