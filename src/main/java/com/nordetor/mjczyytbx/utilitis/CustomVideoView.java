package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import unnamed.MediaInfoListener;
import unnamed.PreparedDispatcher;
import unnamed.VideoErrorListener;

/**
 * VideoView that keeps the player it was prepared with, the video's duration and its playback
 * state where the screens can read them, shows a loading view while the video buffers, and takes
 * its size from videoWidth/videoHeight when they are set.
 */
public class CustomVideoView extends VideoView {
    /** The prepared player; null until the current path is prepared. */
    public MediaPlayer mediaPlayer;
    /** Duration of the prepared video in ms. */
    public int duration;
    /** Set when the video has played to its end, cleared when it is prepared or started again. */
    public boolean completed;
    /** True while a seek has not completed yet. */
    public boolean preparing;
    /** True between the player's buffering-start and buffering-end events. */
    public boolean buffering;
    /**
     * Set by start() and cleared by pause() here.
     */
    public boolean playing;
    /** The path or URL last given to setVideoPath. */
    public String path = "";
    /** Size this view measures to; 0 or less takes the size from the layout. */
    public int videoWidth;
    public int videoHeight;
    /**
     * May be null; setLoadingView then only stores it.
     */
    public View loadingView;
    /** The screen's listener, called after this view has taken the prepared player. */
    public MediaPlayer.OnPreparedListener preparedListener;

    public CustomVideoView(Context context) {
        super(context);
        // Every constructor installs this view's own listeners, so the state fields are tracked
        // from the start.
        setupPlayer();
    }

    public CustomVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupPlayer();
    }

    public CustomVideoView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setupPlayer();
    }

    /** Clears the playback state and puts this view's own prepared, error and info listeners back. */
    public void setupPlayer() {
        mediaPlayer = null;
        duration = 0;
        completed = false;
        preparing = false;
        buffering = false;
        playing = false;
        // A screen calling setOnPreparedListener would replace this listener and lose the player
        // tracking. Screens pass theirs through setMyPreparedListener instead.
        super.setOnPreparedListener(new PreparedDispatcher(3, this));
        super.setOnErrorListener(new VideoErrorListener(0, this));
        super.setOnInfoListener(new MediaInfoListener(1, this));
    }

    public void setMyPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Keeps the view shown while the video buffers, and sets its visibility now. */
    public void setLoadingView(View view, int visibility) {
        loadingView = view;
        if (view != null) view.setVisibility(visibility);
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        // A new path drops the old player so nothing reads a stale one before the new path is
        // prepared.
        mediaPlayer = null;
        preparing = false;
        buffering = false;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        // Starting again after the end plays the video anew.
        completed = false;
        playing = true;
        super.start();
    }

    @Override
    public void pause() {
        playing = false;
        super.pause();
    }

    /** Moves to msec and plays from there (the screens show their pause icon after a seek). */
    @Override
    public void seekTo(int msec) {
        // The seek-complete listener set when the player was prepared clears the flag.
        if (mediaPlayer != null) preparing = true;
        // With no prepared player, the flag stays false because no seek-complete listener is there
        // to clear it.
        super.seekTo(msec);
        // Every seek resumes playback, which sets playing and clears completed.
        start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with size 0 gives 0 under UNSPECIFIED and the spec's size otherwise. For
        // example, EXACTLY 1080 gives 1080. The video's aspect ratio is not applied.
        int width = videoWidth > 0 ? videoWidth : getDefaultSize(0, widthMeasureSpec);
        int height = videoHeight > 0 ? videoHeight : getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
