/*
 * Plays the question's audio clip on a tap, reading its file path from the audio icon's tag and
 * reusing the exercise's single MediaPlayer, so both tap targets share one player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType2;

import java.io.IOException;

/**
 * 点击播放题干音频的事件：the audio icon and the question text both play the clip whose path the
 * audio icon holds in its tag.
 **/
public final class ExerType2AudioListener implements View.OnClickListener {
    public final exerType2 exercise;

    public ExerType2AudioListener(exerType2 exerType2) {
        this.exercise = exerType2;
    }

    @Override
    public void onClick(View v) {
        String filePath = (String) this.exercise.audioImage.getTag();
        //音频路径为空或无效时直接返回。
        if (filePath == null || !StringUtils.fileExists(filePath)) {
            return;
        }
        exerType2 exercise = this.exercise;
        MediaPlayer mediaPlayer = exercise.audioPlayer;
        // A tap while a clip is still playing is ignored rather than restarting it, and nothing
        // happens when the exercise has no player.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier clip was played.
            exercise.audioPlayer.reset();
            try {
                exercise.audioPlayer.setDataSource(filePath);
                exercise.audioPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            exercise.audioPlayer.start();
        }
    }
}
