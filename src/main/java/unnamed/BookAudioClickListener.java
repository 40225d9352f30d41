/*
 * Plays the audio file whose path is the clicked view's tag through the word book's shared player.
 * Any clip already playing is paused. The clicked icon becomes the book's current image view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.columns.danci.WordBook;

import java.io.File;
import java.io.IOException;

public final class BookAudioClickListener implements View.OnClickListener {
    public final WordBook book;

    public BookAudioClickListener(WordBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        if (this.book.player != null) {
            String str = (String) view.getTag();
            File file = new File(str);
            // Missing or empty files are ignored, and current playback is left as it is.
            if (file.exists() && file.length() > 0) {
                if (this.book.player.isPlaying()) {
                    // The previous icon's image level is updated before imageView is replaced by
                    // the clicked view.
                    MainFragment.updateImageLevel(this.book.imageView);
                    this.book.player.pause();
                }
                this.book.imageView = (ImageView) view;
                // reset returns the player to idle, even from a paused state, so that a new data
                // source can be set.
                this.book.player.reset();
                try {
                    this.book.player.setDataSource(str);
                    this.book.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.book.player.start();
            }
        }
    }
}
