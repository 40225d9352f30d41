package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;

import java.io.IOException;

/**
 * Plays the audio file whose path is stored as the clicked view's tag.
 */
public final class AudioItemClickListener implements View.OnClickListener {
    public final exerType8 type;

    public AudioItemClickListener(exerType8 type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        exerType8 type = this.type;
        // Clicks are ignored unless playState is 0. The state is set to 3 before preparing, so
        // later clicks on this listener are ignored.
        if (type.playState == 0) {
            String filePath = (String) view.getTag();
            if (filePath != null && StringUtils.fileExists(filePath) && type.player != null) {
                type.playState = 3;
                if (type.player.isPlaying()) {
                    type.player.stop();
                }
                type.player.reset();
                try {
                    type.player.setDataSource(filePath);
                    type.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!type.player.isPlaying()) {
                    type.selectedId = view.getId();
                    int id = view.getId();
                    // The clicked control's own icon is reset to level 0, and the animation starts
                    // on the other icon.
                    if (id == R.id.ivAudio0) {
                        type.audioIcon0.setImageLevel(0);
                        MainFragment.startAnimation(type.recordIcon);
                    } else if (id == R.id.ivPlayrecord || id == R.id.rlPlayRecord || id == R.id.tvPlayrecordText) {
                        type.recordIcon.setImageLevel(0);
                        MainFragment.startAnimation(type.audioIcon0);
                    }
                    type.player.start();
                }
            }
        }
    }
}
