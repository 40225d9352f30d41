package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;

import java.io.IOException;

/**
 * Play button of a "listen and choose" slide exercise. Tag 1 means the clip is playing: a click
 * pauses it. Otherwise a click plays the clip from its start.
 */
public final class PlayClickListener2 implements View.OnClickListener {
    public final ExerciseDialog dialog;
    public final String path;
    public final ImageView button;

    public PlayClickListener2(ExerciseDialog dialog, String path, ImageView button) {
        this.dialog = dialog;
        this.path = path;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Object tag = button.getTag();
        // A null tag or any value but 1 counts as stopped, so the first click plays.
        if (tag != null && (Integer) tag == 1) {
            // pause is called only while playing, because MediaPlayer rejects pause in a
            // non-started state.
            if (dialog.mediaPlayer.isPlaying()) {
                dialog.mediaPlayer.pause();
            }
            button.setTag(0);
            button.setImageResource(R.drawable.ic_playdd);
        } else {
            // reset and reload give every play a fresh start from the beginning of path.
            dialog.mediaPlayer.reset();
            try {
                dialog.mediaPlayer.setDataSource(path);
                dialog.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.mediaPlayer.start();
            button.setTag(1);
            button.setImageResource(R.drawable.ic_pausedd);
        }
    }
}
