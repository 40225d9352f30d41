package unnamed;

import android.view.View;

import java.io.IOException;

/**
 * Audio button (and question text) of a listening slide exercise: plays the exercise's audio file,
 * whose path the audio button carries as its tag (no tag: the file is missing, nothing plays).
 */
public final class DialogAudioClickListener implements View.OnClickListener {
    public final ExerciseDialog dialog;

    public DialogAudioClickListener(ExerciseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String path = (String) dialog.audioView.getTag();
        // A missing tag or an unset player makes the click do nothing.
        if (path == null || dialog.mediaPlayer == null) {
            return;
        }
        if (dialog.mediaPlayer.isPlaying()) {
            dialog.mediaPlayer.stop();
        }
        // reset returns the player to its idle state. setDataSource is only allowed from that
        // state, so this must come after stop and before it.
        dialog.mediaPlayer.reset();
        try {
            dialog.mediaPlayer.setDataSource(path);
            dialog.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.mediaPlayer.start();
    }
}
