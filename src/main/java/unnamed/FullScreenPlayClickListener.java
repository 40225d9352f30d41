/*
 * Toggles play and pause of the full-screen lesson. The button's tag holds the state, and
 * lessonType picks the audio player (0) or the video view.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;

/**
 * Play button of the full-screen lesson. Tag 0 means playing: a click pauses (tag 1); otherwise a
 * click plays on (tag 0).
 */
public final class FullScreenPlayClickListener implements View.OnClickListener {
    public final FullScreenClass activity;

    public FullScreenPlayClickListener(FullScreenClass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold an Integer before the first click, since unboxing a null tag
        // throws.
        final int state = (Integer) v.getTag();
        if (state == 0) {
            // The icon shows what the next click will do: the play icon while paused, the pause
            // icon while playing.
            activity.playButton.setImageResource(R.drawable.ic_play_accent);
            activity.playButton.setTag(1);
            if (activity.lessonType == 0) {
                activity.audioPlayer.pause();
            } else {
                activity.videoView.pause();
            }
        } else {
            activity.playButton.setImageResource(R.drawable.ic_pause_accent);
            activity.playButton.setTag(0);
            if (activity.lessonType == 0) {
                activity.audioPlayer.start();
            } else {
                activity.videoView.start();
            }
        }
    }
}
