package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordMain;

/**
 * Prepared callbacks of the word card. Kind 0 is the audio player (playState 1 while a clip plays,
 * CompletionListener4 sets it back). Kind 1 is the word video: the loading bar goes away once the
 * video can play.
 */
public final class WordMainPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WordMain wordMain;
    public final int kind;

    public WordMainPreparedListener(WordMain wordMain, int kind) {
        this.wordMain = wordMain;
        this.kind = kind;
    }

    /**
     * Runs once per prepare, for whichever player this instance was given to.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Any kind other than 0 is handled as the video.
        if (kind == 0) {
            wordMain.playState = 1;
        } else {
            // Cleared on every video prepare, not only the first one.
            wordMain.isFirstLoad = false;
            wordMain.loadingBar.setVisibility(View.GONE);
        }
    }
}
