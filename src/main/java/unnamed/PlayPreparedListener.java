package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;

/**
 * Starts a clip prepared with prepareAsync and shows its icon as playing: kind 1 the exercise's
 * play icon (idle ic_play_accent), kind 2 a reading row's icon (idle ic_playdd).
 */
public final class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ImageView icon;
    public final int kind;

    public PlayPreparedListener(ImageView icon, int kind) {
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Kind 1 gets ic_pause_accent and any other kind ic_pausedd, so a new kind needs its own
        // branch here.
        icon.setImageResource(kind == 1 ? R.drawable.ic_pause_accent : R.drawable.ic_pausedd);
        mp.start();
    }
}
