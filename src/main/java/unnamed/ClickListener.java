package unnamed;

import android.view.View;

import java.io.IOException;

/**
 * The audio icons of the word read dialog (ConfirmDialog): plays the file named by the clicked
 * view's tag when nothing is playing, and remembers the view's id so the completion listener can
 * show that icon as available again.
 */
public final class ClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A click during playback is ignored rather than restarting, so only one clip plays at a
        // time.
        if (dialog.player == null || dialog.player.isPlaying()) {
            return;
        }
        String path = (String) v.getTag();
        if (path == null) {
            return;
        }
        // A used player must be reset before setDataSource can be called again.
        dialog.player.reset();
        try {
            dialog.player.setDataSource(path);
            dialog.player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        dialog.player.start();
        // Set only after start; a failed prepare leaves the earlier id in place.
        dialog.countdownSeconds = v.getId();
    }
}
