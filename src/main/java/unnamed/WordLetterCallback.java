package unnamed;

import com.nordetor.mjczyytbx.columns.word.WordMain;

import java.io.IOException;

/**
 * Continues the word card's playback after the word was spelled letter by letter (letter sounds
 * on): when the letter clips end, or cannot be played, the pronunciation itself is played.
 */
public final class WordLetterCallback {
    public final WordMain wordMain;
    public final String audioPath;

    public WordLetterCallback(WordMain wordMain, String audioPath) {
        this.wordMain = wordMain;
        this.audioPath = audioPath;
    }

    /**
     * May run after the card was left, so the card's state is checked before anything plays.
     */
    public void onDone() {
        WordMain main = this.wordMain;
        // Cleared first, so the loader is released even when nothing plays below.
        main.wordLoader = null;
        if (main.stopped || main.mediaPlayer == null) {
            return;
        }
        try {
            // reset() brings the player back to idle, the only state in which setDataSource is
            // allowed.
            main.mediaPlayer.reset();
            main.mediaPlayer.setDataSource(audioPath);
            main.mediaPlayer.prepare();
            main.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
