/*
 * Plays the audio whose path or URL is stored as the clicked view's tag, using the owner's shared
 * MediaPlayer, and records the view's id on the owner.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordWrite;

import java.io.IOException;

public final class WordWriteClickListener2 implements View.OnClickListener {
    public final WordWrite wordWrite;

    public WordWriteClickListener2(WordWrite wordWrite) {
        this.wordWrite = wordWrite;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MediaPlayer mediaPlayer = this.wordWrite.player;
        // Clicks are ignored when there is no player or it is still playing, so a tap cannot cut
        // off the current clip.
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            return;
        }
        String str = (String) view.getTag();
        if (str != null) {
            // reset returns the player to the idle state, which setDataSource requires before a
            // new source can be set.
            this.wordWrite.player.reset();
            try {
                this.wordWrite.player.setDataSource(str);
                this.wordWrite.player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.wordWrite.player.start();
            this.wordWrite.reserved = view.getId();
        }
    }
}
