package unnamed;

import android.Manifest;
import android.view.View;

/**
 * The record button of the word read dialog (ConfirmDialog). While idle it asks for the
 * microphone (request code 9); the permission result (BookDownloadCallback) starts the recorder
 * and its countdown. While recording, a click ends the recording at once, as the countdown's end
 * would.
 */
public final class RecordButtonClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public RecordButtonClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // elapsed 1 means recording: cancelling the countdown and calling onFinish ends it now, as
        // the countdown's end would.
        if (dialog.elapsed == 1) {
            if (dialog.wordItem != null) {
                dialog.wordItem.cancel();
                dialog.wordItem.onFinish();
            }
            return;
        }
        // A recording being scored is not interrupted.
        if (dialog.elapsed != 0) {
            return;
        }
        // Playback is stopped first so it does not run on into the recording.
        if (dialog.player != null && dialog.player.isPlaying()) {
            dialog.player.stop();
        }
        // Request code 9 with kind 0 routes the permission result to the code that starts the
        // recorder.
        dialog.activity.checkAndRequestPermissions(9, new BookDownloadCallback(0, this), Manifest.permission.RECORD_AUDIO);
    }
}
