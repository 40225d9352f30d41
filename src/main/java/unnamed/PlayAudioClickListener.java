package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

/**
 * Play button of the video screen. Its tag holds the play state: -1 not started (or finished), 0
 * playing, 1 paused.
 */
public final class PlayAudioClickListener implements View.OnClickListener {
    public final videoMain main;

    public PlayAudioClickListener(videoMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing. Values other than -1, 0 and 1
        // do nothing.
        final int buttonState = (Integer) v.getTag();
        videoMain main = this.main;
        if (buttonState == -1) {
            // This click never sets -1; it only moves -1 to 0, 0 to 1, and 1 to 0.
            main.playButton.setImageResource(R.drawable.ic_pause);
            main.playButton.setTag(0);
            // With subtitle lines the video starts again from the first line; otherwise from the
            // start.
            main.videoView.start();
            if (main.trackCount > 0) {
                videoMain.selectTrack(main, 0);
            } else {
                main.videoView.seekTo(0);
            }
        } else if (buttonState == 0) {
            main.playButton.setImageResource(R.drawable.ic_bottom_play);
            main.playButton.setTag(1);
            main.videoView.pause();
        } else if (buttonState == 1) {
            // Resuming clears pendingSeek before the video starts again.
            main.pendingSeek = false;
            main.playButton.setImageResource(R.drawable.ic_pause);
            main.playButton.setTag(0);
            main.videoView.start();
        }
    }
}
