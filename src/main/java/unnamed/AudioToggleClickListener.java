/*
 * Toggles playback of one audio file on the owner's shared MediaPlayer, using an Integer tag as
 * the play state: tag 0 loads and starts the file, any other tag stops playback. The tag is read
 * from the clicked view but written to icon, along with a play or pause image; nothing happens
 * while the owner has no player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;

import java.io.IOException;

public final class AudioToggleClickListener implements View.OnClickListener {
    public final String audioPath;
    public final ImageView icon;
    public final exerType4 owner;

    public AudioToggleClickListener(exerType4 exer5, String str, ImageView imageView) {
        this.owner = exer5;
        this.audioPath = str;
        this.icon = imageView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must carry an Integer tag; a missing tag throws NullPointerException on
        // unboxing.
        if (!((Integer) view.getTag()).equals(0)) {
            if (this.owner.mediaPlayer != null) {
                if (this.owner.mediaPlayer.isPlaying()) {
                    this.owner.mediaPlayer.stop();
                }
                this.icon.setTag(0);
                this.icon.setImageResource(R.drawable.ic_playdd);
            }
        } else if (this.owner.mediaPlayer != null) {
            if (this.owner.mediaPlayer.isPlaying()) {
                this.owner.mediaPlayer.stop();
            }
            // reset returns the player to the idle state so a new data source can be set after an
            // earlier file.
            this.owner.mediaPlayer.reset();
            try {
                this.owner.mediaPlayer.setDataSource(this.audioPath);
                this.owner.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.owner.mediaPlayer.start();
            this.icon.setTag(1);
            this.icon.setImageResource(R.drawable.ic_pausedd);
        }
    }
}
