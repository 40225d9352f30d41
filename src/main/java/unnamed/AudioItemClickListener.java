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
        // Clicks are ignored unless playCount is 0. The state is set to 3 before preparing, so
        // later clicks on this listener are ignored.
        if (type.playCount == 0) {
            String filePath = (String) view.getTag();
            if (filePath != null && StringUtils.fileExists(filePath) && type.mediaCtrl != null) {
                type.playCount = 3;
                if (type.mediaCtrl.isPlaying()) {
                    type.mediaCtrl.stop();
                }
                type.mediaCtrl.reset();
                try {
                    type.mediaCtrl.setDataSource(filePath);
                    type.mediaCtrl.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!type.mediaCtrl.isPlaying()) {
                    type.clickedId = view.getId();
                    int id = view.getId();
                    // The clicked control's own icon goes to level 0 while it plays, and the other
                    // icon shows as available again if its file exists.
                    if (id == R.id.ivAudio0) {
                        type.audioImage.setImageLevel(0);
                        MainFragment.updateImageLevel(type.playRecord);
                    } else if (id == R.id.ivPlayrecord || id == R.id.rlPlayRecord || id == R.id.tvPlayrecordText) {
                        type.playRecord.setImageLevel(0);
                        MainFragment.updateImageLevel(type.audioImage);
                    }
                    type.mediaCtrl.start();
                }
            }
        }
    }
}
