package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

import java.io.IOException;

/**
 * Audio icon of a word explained under a sentence: stops the sentence and plays the word's audio
 * file, whose path is the icon's tag.
 */
public final class ProgressListener2 implements View.OnClickListener {
    public final TextbookMain main;

    public ProgressListener2(TextbookMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String path or the cast throws.
        String path = (String) view.getTag();
        // Ignored while recording or scoring, or when the file is missing.
        if (main.stateValue != 0 || main.mediaPlayer == null || !StringUtils.fileExists(path)) return;
        main.stopPlayback();
        // reset returns the player to idle so that a new data source can be set.
        main.mediaPlayer.reset();
        try {
            // The next sentence sees another path and prepares its own file again; the path is
            // kept only once prepare succeeds.
            main.currentAudioPath = null;
            main.mediaPlayer.setDataSource(path);
            main.mediaPlayer.prepare();
            main.currentAudioPath = path;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after prepare succeeds; prepare is synchronous and runs on the UI thread.
        main.mediaPlayer.start();
    }
}
