package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;

/**
 * Prepared callback of the full-screen lesson's players (mode 0 the video, 1 the audio): takes the
 * length for the progress bar and goes to the position the lesson screen was at.
 */
public final class FullScreenPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FullScreenClass activity;
    public final int mode;

    public FullScreenPreparedListener(FullScreenClass activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mode == 0) {
            // Here pendingSeekTime holds the length, taken from videoView for video and from the
            // prepared player for audio.
            activity.pendingSeekTime = activity.videoView.duration;
            activity.videoView.setLoadingView(activity.loadingBar, View.GONE);
        } else {
            activity.pendingSeekTime = mp.getDuration();
        }
        // Shows position 0 against the full length before any seek.
        FullScreenClass.updateProgressDisplay(activity, activity.pendingSeekTime, 0);
        // A startTime of 0 or less starts from the beginning, with no seek.
        if (activity.startTime > 0) {
            FullScreenClass.seekAndPlay(activity, activity.startTime);
        }
    }
}
