package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.nordetor.mjczyytbx.columns.listening.listeningMain;

/**
 * Stops playback if audio is playing. Otherwise it starts the animation and plays from the seek
 * bar position.
 */
public final class PlayToggleListener implements View.OnClickListener {
    public final listeningMain listening;

    public PlayToggleListener(listeningMain listening) {
        this.listening = listening;
    }

    @Override
    public void onClick(View v) {
        listeningMain host = this.listening;
        if (host.audioPlayer.isPlaying()) {
            listeningMain.stopPlayback(host);
            return;
        }

        AnimationDrawable anim = host.playAnimation;
        if (anim != null) {
            anim.start();
        }

        int seekProg = host.audioSeekBar.getProgress();
        // At the end of the section, rewind to the start
        if (seekProg == host.playDuration) {
            host.progressText.setText("0:00.000");
            host.audioSeekBar.setProgress(0);
            seekProg = 0;
        }

        // The seek bar position is relative, and playPosition is added as the start offset. The
        // remaining length playDuration minus seekProg is passed to startPlayback.
        host.audioPlayer.seekTo(host.playPosition + seekProg);
        listeningMain.startPlayback(host, host.playDuration - seekProg);
    }
}
