/*
 * Sets up a VideoView with an anchored MediaController and a completion handler, and wires a
 * continue button and a play image to separate click listeners. Nothing here starts playback.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.R;

import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.ContinueClickListener;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PhoneticYulanClickListener;

/**
 * Plays the intro video from DataSave.phonetic_yulan_url, with a continue button and a play image that
 * have their own handlers.
 */
public class PhoneticYulan extends MainFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        pageName = "PhoneticYulan";
        return inflater.inflate(R.layout.fragment_phoneticyulan, container,
                false);
    }
    /**
     * These public view fields and the ones below stay null until onViewCreated looks them up from
     * rootView.
     */
    public FrameLayout videoContainer;
    public RelativeLayout rootLayout;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the inherited activity and rootView fields are used below.
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("国际音标", "国际音标介绍");

        videoContainer = (FrameLayout) rootView.findViewById(R.id.flVideo);
        pbLoading = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        Button button = (Button) rootView.findViewById(R.id.continue_bt);

        playImage = (ImageView) rootView.findViewById(R.id.play_iv);
        rootLayout = (RelativeLayout)rootView.findViewById(R.id.hy_rl);

        // The controller is anchored to videoView and then attached with setMediaController, so
        // both calls are needed for its controls to appear with the video.
        mediaController = new MediaController(activity);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);
        // Only sets the source; playback waits for a start() call, which this class does not make.
        videoView.setVideoPath(DataSave.phonetic_yulan_url);

        videoView.setOnCompletionListener(new MediaCompletionHandler(13, this));

        button.setOnClickListener(new ContinueClickListener(this));
        playImage.setOnClickListener(new PhoneticYulanClickListener(this));
    }

    public ProgressBar pbLoading;
    public VideoView videoView;
    public MediaController mediaController;
    public ImageView playImage;
}
