package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;

/**
 * Error of a slide exercise's audio player: the player is reset and its play button goes back to
 * the not-playing icon (tag 0), as at the end of the clip.
 */
public final class DialogAudioErrorListener implements MediaPlayer.OnErrorListener {
    public final ImageView button;

    public DialogAudioErrorListener(ImageView button) {
        this.button = button;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        button.setTag(0);
        button.setImageResource(R.drawable.ic_playdd);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
