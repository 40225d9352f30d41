/*
 * Plays the current item's audio for a PhoneticExercise on click, preferring a non-empty cached
 * file and otherwise a proxy URL. The exercise's MediaPlayer is reused across clicks, and the
 * listeners attached after prepareAsync are given the exercise's playView.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;

import java.io.File;
import java.io.IOException;

public final class PhoneticPlayClickListener4 implements View.OnClickListener {
    public final PhoneticExercise exercise;

    public PhoneticPlayClickListener4(PhoneticExercise phoneticExercise) {
        this.exercise = phoneticExercise;
    }

    @Override
    public void onClick(View v) {
        String playUrl;
        PhoneticExercise phoneticExercise;
        // No separator is added before the book ID, so book ID 12 and media a.mp3 end in
        // "12_a.mp3".
        String base_path = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + this.exercise.currentItem.media;
        File fl = new File(base_path);
        // A missing or zero-length file counts as not cached, and the proxy URL is mediaurl with
        // "&filename=" and the media name appended.
        if (!fl.exists() || fl.length() <= 0) {
            playUrl = MainApp.getProxyServer().getProxyUrl(this.exercise.currentItem.mediaurl + "&filename=" + this.exercise.currentItem.media);
        } else {
            playUrl = base_path;
        }
        ImageView imageView = this.exercise.playView;
        if (this.exercise.mediaPlayer == null) {
            phoneticExercise = this.exercise;
            phoneticExercise.mediaPlayer = new MediaPlayer();
        } else {
            // reset puts an existing player back in the idle state that setDataSource requires,
            // and a new player starts there already.
            this.exercise.mediaPlayer.reset();
        }
        try {
            this.exercise.mediaPlayer.setDataSource(playUrl);
            this.exercise.mediaPlayer.prepareAsync();
            this.exercise.mediaPlayer.setOnPreparedListener(new PlayPreparedListener(imageView, 1));
            this.exercise.mediaPlayer.setOnCompletionListener(new CompletionListener(this.exercise, imageView, 1));
            this.exercise.mediaPlayer.setOnErrorListener(new PlayErrorListener(this.exercise, imageView, 0));
        } catch (IOException e) {
            // If the source can't be set, prepareAsync and all three listeners are skipped for
            // this click.
            e.printStackTrace();
        }
    }
}
