/*
 * Handles a MediaPlayer prepared callback in one of two ways chosen by mode. Mode 0 records the
 * player's duration on the owner. Any other mode copies the owner's video view duration, refreshes
 * the time labels and passes the loading bar to the video view.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

public final class PreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final classMain owner;

    public PreparedListener2(classMain classmain, int i) {
        this.mode = i;
        this.owner = classmain;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                this.owner.totalDuration = mediaPlayer.getDuration();
                return;
            default:
                classMain classmain = this.owner;
                // Runs only for lessons with a positive type that are not using the starter video;
                // otherwise the callback does nothing.
                if (!classmain.usingStarterVideo && classmain.lessonType > 0) {
                    int duration = classmain.videoView.duration;
                    classmain.totalDuration = duration;
                    classmain.updateTimeLabels(duration, 0);
                    classmain.videoView.setLoadingView(classmain.loadingBar, 8);
                    return;
                }
                return;
        }
    }
}
