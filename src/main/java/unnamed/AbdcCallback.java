package unnamed;

import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

import java.io.IOException;

/**
 * Continues ABDC playback after the word has been spelled letter by letter: when the letter clips
 * end (or cannot be played), the word's own audio, whose path or URL was the icon's tag, is
 * played. The page is then ready for the next click.
 */
public final class AbdcCallback {
    public final AudioPlayClickListener listener;
    public final String audioPath;
    public final int kind;

    public AbdcCallback(AudioPlayClickListener listener, String audioPath, int kind) {
        this.listener = listener;
        this.audioPath = audioPath;
        this.kind = kind;
    }

    public void onDone() {
        AbdcMain app = listener.activity;
        // Cleared first, so the page accepts a new click even when nothing is played below.
        app.callback = null;
        app.hasCurrentWord = true;
        // Once the page has stopped or let go of its player, the word's audio is not played.
        if (app.stopped || app.mediaPlayer == null) {
            return;
        }
        try {
            // reset lets the same player take a new source after the letter clips.
            app.mediaPlayer.reset();
            app.mediaPlayer.setDataSource(audioPath);
            app.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        app.mediaPlayer.start();
    }
}
