package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordMain;

/**
 * Completion on the word card. Kind 0 is the audio player: the speaker icons go back to their idle
 * level. Kind 1 is the word video: when it ends the card returns to the picture, as the
 * "回到图片" label would.
 */
public final class CompletionListener4 implements MediaPlayer.OnCompletionListener {
    public final WordMain wordMain;
    public final int kind;

    public CompletionListener4(WordMain wordMain, int kind) {
        this.wordMain = wordMain;
        this.kind = kind;
    }

    /** Puts both speaker icons of the card back to level 1 where their file exists. */
    public static void resetIcons(WordMain main) {
        if (main.rootView == null) {
            return;
        }
        MainFragment.updateImageLevel(main.rootView.findViewById(R.id.ivAudio0));
        MainFragment.updateImageLevel(main.rootView.findViewById(R.id.ivAudio1));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A stopped card ignores late completions, so nothing starts again after the card is left.
        if (wordMain.stopped) {
            return;
        }
        if (kind == 0) {
            wordMain.playState = 0;
            // After spelled letters the pronunciation itself follows.
            if (wordMain.wordLoader != null) {
                // While a loader is set, the icons stay as they are and the loader goes on. They
                // reset only when no loader is set.
                wordMain.wordLoader.onDone();
                return;
            }
            resetIcons(wordMain);
        } else if (wordMain.playVideoText.getText().toString().equals("回到图片")) {
            new PlayVideoClickListener(wordMain).onClick(wordMain.playVideoText);
        }
    }
}
