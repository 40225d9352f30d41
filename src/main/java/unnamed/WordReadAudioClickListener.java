package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordRead;

import java.io.File;
import java.io.IOException;

/**
 * Plays the file whose path is the clicked view's tag on the reading page: the word audio, the
 * second audio or the user's recording. storedIndex keeps the clicked view's id, so the completion
 * listener knows which icon to restore.
 */
public final class WordReadAudioClickListener implements View.OnClickListener {
    public final WordRead wordRead;

    public WordReadAudioClickListener(WordRead wordRead) {
        this.wordRead = wordRead;
    }

    @Override
    public void onClick(View view) {
        WordRead read = this.wordRead;
        // Nothing plays while a recording is made or scored.
        if (read.mediaPlayer == null || read.autoPlayStage == 1 || read.autoPlayStage == 2) {
            return;
        }
        // The view's tag must be a String path; any other tag type makes the cast fail.
        String path = (String) view.getTag();
        // A missing or empty file returns before the player is touched, so whatever is playing
        // keeps playing.
        if (path == null || !new File(path).exists() || new File(path).length() == 0) {
            return;
        }
        if (read.mediaPlayer.isPlaying()) {
            // Only a playing clip is stopped; reset() below handles every other state.
            read.mediaPlayer.stop();
        }
        // The icon of the audio that was playing goes back to its idle level.
        MainFragment.updateImageLevel(read.wordAudioImage);
        MainFragment.updateImageLevel(read.exampleAudioImage);
        // Set before start(), so the completion of this clip already reads this view's id.
        read.storedIndex = view.getId();
        int id = view.getId();
        if (id == R.id.ivAudio0) {
            read.wordAudioImage.setImageLevel(0);
        } else if (id == R.id.ivAudio1) {
            read.exampleAudioImage.setImageLevel(0);
        } else if (id == R.id.ivPlayrecord || id == R.id.rlPlayRecord || id == R.id.tvPlayrecordText) {
            read.playRecordImage.setImageLevel(0);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageLevel(0);
        }
        // reset() brings the player to idle from any state, the only state in which setDataSource
        // is allowed.
        read.mediaPlayer.reset();
        try {
            read.mediaPlayer.setDataSource(path);
            read.mediaPlayer.prepare();
            read.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
