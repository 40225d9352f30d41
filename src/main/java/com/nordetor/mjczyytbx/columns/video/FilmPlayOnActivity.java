/*
 * Plays the video whose URL comes in the intent extras inside a FullScreenVideoView, with a
 * play/pause button, a seek bar and top and bottom control bars. toggleControls animates the bars
 * in or out, and each time it shows them it reschedules hideControlsTask on the shared main-thread
 * handler five seconds later. The screen's short and long sides are recorded at creation and
 * refreshed on rotation. The system brightness read in onCreate is passed to CompatHelper in
 * onPause, which also saves the playback position. onCreate and onDestroy do nothing beyond the
 * base class when BaseActivity's initialized flag is false.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import unnamed.AnimationDelegate;
import unnamed.MediaCompletionHandler;
import unnamed.ActionHandler;
import unnamed.TaskRunner;
import unnamed.LeftClickListener;
import unnamed.DialogHelper;
import unnamed.CompatHelper;
import unnamed.BitmapUtils;
import unnamed.MediaSeekBarListener;
import unnamed.PreparedDispatcher;
import unnamed.ActionTouchListener;

public class FilmPlayOnActivity extends BaseActivity implements View.OnClickListener
{
    public FullScreenVideoView videoView;
    /**
     * Taken from a positive "time" extra in onCreate and overwritten with the current position in
     * every onPause.
     */
    public int playPosition;

    public TextView playTimeText;
    public TextView totalTimeText;
    public SeekBar progressSeekBar;
    public View topLayout;
    public View bottomLayout;

    public ImageView playButton;

    public AudioManager audioManager;
    public int savedVolume;
    public int seekTarget;

    public float touchStartY;
    public float touchStartX;
    public int downX, downY;
    /**
     * Screen sides in pixels; onCreate assumes portrait, with width as the short side, and
     * onConfigurationChanged reassigns them by orientation.
     */
    public float shortSide, longSide;

    public float brightnessLevel;
    /**
     * System SCREEN_BRIGHTNESS read in onCreate, or -1 when the setting cannot be read.
     */
    public int originalBrightness;

    /**
     * 18sp converted to pixels with the current display density.
     */
    public int titleTextSizePx;
    public DialogHelper playerHelper;

    /**
     * Formats a duration as mm:ss, or h:mm:ss when it is an hour or longer. The value is treated
     * as an elapsed time, so the time zone does not affect it.
     */
    public static String formatTime(long millis)
    {
        // Integer division drops leftover milliseconds: 3,725,000 ms gives 3725 s, so 1 h, (3725 %
        // 3600) / 60 = 2 min and 5 s, printed as "1:02:05", while 65,000 ms prints "01:05".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0)
        {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static void toggleControls(FilmPlayOnActivity activity)
    {
        // Only the top bar's visibility is checked, so the bottom bar is expected to stay in step
        // with it.
        if (activity.topLayout.getVisibility() == View.VISIBLE)
        {
            activity.topLayout.clearAnimation();
            Animation topFadeOut = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
            topFadeOut.setAnimationListener(new AnimationDelegate(activity, 0));
            activity.topLayout.startAnimation(topFadeOut);

            activity.bottomLayout.clearAnimation();
            Animation bottomFadeOut = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_bottom);
            bottomFadeOut.setAnimationListener(new AnimationDelegate(activity, 1));
            activity.bottomLayout.startAnimation(bottomFadeOut);
        }
        else
        {
            // Visibility is set before the entry animation starts, because an animation on a
            // hidden view is not drawn.
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.topLayout.clearAnimation();
            Animation topFadeIn = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
            activity.topLayout.startAnimation(topFadeIn);

            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.clearAnimation();
            Animation bottomFadeIn = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_bottom);
            activity.bottomLayout.startAnimation(bottomFadeIn);

            // hide the controls again after five seconds
            Handler handler = activity.handler;
            TaskRunner action = activity.hideControlsTask;
            // Removing any pending run first leaves a single scheduled hide, so each new show
            // restarts the five-second count instead of stacking hides.
            handler.removeCallbacks(action);
            handler.postDelayed(action, 5000);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.play_btn)
        {
            // The icon is set to match the state after the click, so one button both pauses and
            // resumes.
            if (videoView.isPlaying())
            {
                videoView.pause();
                playButton.setImageResource(R.drawable.video_btn_down);
            }
            else
            {
                videoView.start();
                playButton.setImageResource(R.drawable.video_btn_on);
            }
        }
    }

    public boolean canShowControls = true;
    public final MediaSeekBarListener seekBarListener = new MediaSeekBarListener(0, this);
    /**
     * Bound to the main looper, so hideControlsTask and anything else posted here runs on the UI
     * thread; field initializers run before onCreate, so these exist before any listener is
     * attached.
     */
    public final ActionHandler handler = new ActionHandler(this, Looper.getMainLooper(), 2);

    public final TaskRunner hideControlsTask = new TaskRunner(11, this);
    public final ActionTouchListener touchListener = new ActionTouchListener(1, this);

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT; for
        // any other value the previous sizes are kept.
        if (getResources().getConfiguration().orientation == 2)
        {
            longSide = getResources().getDisplayMetrics().widthPixels;
            shortSide = getResources().getDisplayMetrics().heightPixels;
        }
        else if (getResources().getConfiguration().orientation == 1)
        {
            longSide = getResources().getDisplayMetrics().heightPixels;
            shortSide = getResources().getDisplayMetrics().widthPixels;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // When false, no layout is set and every view field stays null.
        if (!initialized)
        {
            return;
        }

        setContentView(R.layout.activity_vedio_play);
        DialogHelper dialogHelper = new DialogHelper(13);
        dialogHelper.extra = FilmPlayOnActivity.this;
        this.playerHelper = dialogHelper;

        videoView = (FullScreenVideoView) findViewById(R.id.videoview);
        playTimeText = (TextView) findViewById(R.id.play_time);
        totalTimeText = (TextView) findViewById(R.id.total_time);
        playButton = (ImageView) findViewById(R.id.play_btn);

        progressSeekBar = (SeekBar) findViewById(R.id.seekbar);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        TextView videoTitle = (TextView) findViewById(R.id.video_title);
        TextView back = (TextView) findViewById(R.id.left_tv);

        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Until the first rotation, these assume the activity starts in portrait.
        this.shortSide = getResources().getDisplayMetrics().widthPixels;
        this.longSide = getResources().getDisplayMetrics().heightPixels;

        this.titleTextSizePx = BitmapUtils.spToPx(this, 18.0F);
        this.originalBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);

        playButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle bundle1 = intent.getExtras();
            if (bundle1 != null)
            {
                String url = bundle1.getString("url");
                String title = bundle1.getString("title");
                // Missing or non-positive values leave playPosition at its default of 0.
                int time = bundle1.getInt("time", 0);
                if (time > 0)
                {
                    this.playPosition = time;
                }

                // Listeners and the path are set only for a non-empty URL; otherwise the view has
                // no video and no touch handling, while the back button below is still wired.
                if (url != null && !url.equals(""))
                {
                    videoTitle.setText(title);
                    videoView.setVideoPath(url);
                    videoView.requestFocus();
                    videoView.setOnPreparedListener(new PreparedDispatcher(5, this));
                    videoView.setOnCompletionListener(new MediaCompletionHandler(8, this));
                    videoView.setOnTouchListener(touchListener);
                }
            }
        }

        back.setOnClickListener(new LeftClickListener(this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (!initialized)
        {
            return;
        }
        ActionHandler h = this.handler;
        h.removeMessages(0);
        // A null token removes every pending callback and message, including a queued
        // hideControlsTask, so nothing runs on this activity after it is destroyed.
        h.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        CompatHelper.setWindowBrightness(this, originalBrightness);
        playPosition = videoView.getCurrentPosition();
    }
}
