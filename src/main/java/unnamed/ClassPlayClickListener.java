package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

/**
 * Play button of the class lesson screen. Its tag holds the play state: -1 not started, 0 playing
 * (a click pauses), 1 paused (a click plays on).
 */
public final class ClassPlayClickListener implements View.OnClickListener {
    public final classMain owner;

    public ClassPlayClickListener(classMain owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. A missing tag throws when it is unboxed.
        final int state = (Integer) v.getTag();
        if (state == -1) {
            // A first start clears the starter-video flag before playback begins.
            owner.usingStarterVideo = false;
            owner.startPlayback();
        } else if (state == 0) {
            owner.playButton.setImageResource(R.drawable.ic_bottom_play);
            owner.playButton.setTag(1);
            // Lesson type 0 plays audio, any other type plays video. The same rule applies when
            // resuming below.
            if (owner.lessonType == 0) {
                owner.audioPlayer.pause();
            } else {
                owner.videoView.pause();
            }
        } else {
            owner.playButton.setImageResource(R.drawable.ic_pause);
            owner.playButton.setTag(0);
            if (owner.lessonType == 0) {
                owner.audioPlayer.start();
            } else {
                owner.videoView.start();
            }
        }
    }
}
