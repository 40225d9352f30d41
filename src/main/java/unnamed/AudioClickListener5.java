/*
 * Plays the audio file whose path is stored in the clicked view's tag, using the media player
 * owned by the exercise screen.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType7;

import java.io.IOException;

/**
 * 点击播放音频的事件。
 **/
public final class AudioClickListener5 implements View.OnClickListener {
    public final exerType7 exercise;

    public AudioClickListener5(exerType7 exerType7) {
        this.exercise = exerType7;
    }

    @Override
    public void onClick(View v) {
        String filePath = (String) v.getTag();
        //音频路径为空或无效时直接返回。
        if (filePath == null || !StringUtils.fileExists(filePath)) {
            return;
        }
        exerType7 exercise = this.exercise;
        MediaPlayer mediaPlayer = exercise.mediaPlayer;
        // A tap is ignored while audio is still playing, and also when the player has not been
        // created yet.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // Resetting returns the player to its idle state, so that a new data source can follow
            // an earlier file.
            exercise.mediaPlayer.reset();
            try {
                exercise.mediaPlayer.setDataSource(filePath);
                exercise.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The catch above only logs, so execution reaches start whether or not preparing
            // succeeded.
            exercise.mediaPlayer.start();
        }
    }
}
