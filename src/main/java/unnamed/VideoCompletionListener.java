package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;

/**
 * End of the IPA lesson's video. Kind 0 (the video shown in place of the bottom bar) shows the
 * controller again; kind 1 (the video opened from the cover) goes back to the cover and the bottom
 * bar.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PhoneticMain main;
    public final int kind;

    public VideoCompletionListener(PhoneticMain main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Once the page is stopped, completion is ignored and no views change.
        if (main.stopped) {
            return;
        }
        // Kind 0 leaves the finished video on screen with its controls. Only kind 1 hides the
        // video.
        if (kind == 0) {
            main.mediaController.show();
        } else {
            main.videoContainer.setVisibility(View.GONE);
            // Showing the play image again lets the cover start the video once more.
            main.playImage.setVisibility(View.VISIBLE);
            main.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
