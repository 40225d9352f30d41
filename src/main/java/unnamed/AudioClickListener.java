package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * The audio icons and example lines of the textbook's word dialog: plays the file named by the
 * clicked view's tag and remembers the view's id (videoHeight) so the prepared and completion
 * handlers switch that icon's level.
 */
public final class AudioClickListener implements View.OnClickListener {
    public final WordDialog dialog;

    public AudioClickListener(WordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String path = (String) view.getTag();
        if (path == null || dialog.mediaPlayer == null) {
            return;
        }
        // A clip still playing is stopped and its icon's level switched back first, so only the
        // clicked icon shows as playing.
        if (dialog.mediaPlayer.isPlaying()) {
            dialog.mediaPlayer.stop();
            View previous = dialog.rootView.findViewById(dialog.videoHeight);
            if (previous instanceof ImageView) {
                WordDialog.updateAudioLevel((ImageView) previous);
            }
        }
        // The id is stored before playback so the prepared and completion handlers find the new
        // icon.
        dialog.videoHeight = view.getId();
        // reset returns the player to idle, which setDataSource needs, whether it was stopped,
        // finished or never used.
        dialog.mediaPlayer.reset();
        try {
            dialog.mediaPlayer.setDataSource(path);
            dialog.mediaPlayer.prepare();
            dialog.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
