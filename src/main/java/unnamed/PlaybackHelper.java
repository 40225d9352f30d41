/*
 * Click handler that plays the audio file named by the clicked view's tag through the word list's
 * shared MediaPlayer. Before loading, it pauses any clip in progress and updates the previous
 * view's image.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.columns.word.WordList;

import java.io.File;
import java.io.IOException;

public final class PlaybackHelper implements View.OnClickListener {
    public final WordList wordList;

    public PlaybackHelper(WordList wordList) {
        this.wordList = wordList;
    }

    @Override
    public void onClick(View view) {
        if (wordList.mediaPlayer != null) {
            String mp3 = (String) view.getTag();
            var playSrc = new File(mp3);
            // A missing or zero-length file is ignored, leaving any current playback untouched.
            if (playSrc.exists() && playSrc.length() > 0) {
                if (wordList.mediaPlayer.isPlaying()) {
                    MainFragment.updateImageLevel(wordList.imageView);
                    wordList.mediaPlayer.pause();
                }
                wordList.imageView = (ImageView) view;
                // reset returns the player to its idle state, the only state in which
                // setDataSource is accepted, whether it was playing, paused or finished.
                wordList.mediaPlayer.reset();
                try {
                    wordList.mediaPlayer.setDataSource(mp3);
                    wordList.mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                wordList.mediaPlayer.start();//开始播放
            }
        }
    }
}
