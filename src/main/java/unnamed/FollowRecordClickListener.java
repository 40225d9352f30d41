/*
 * Plays or stops the recorded audio for the current follow-along item. From state 0 it stops the
 * video, plays the file whose path is the item's email field, and moves to state 3. From state 3
 * it stops playback and restores the play-recording label and icon. States 1 and 2, a null player
 * or an empty list make the click do nothing.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

import java.io.File;
import java.io.IOException;

public final class FollowRecordClickListener implements View.OnClickListener {
    public final patternFollow pattern;

    public FollowRecordClickListener(final patternFollow pattern) {
        this.pattern = pattern;
    }

    @Override
    public void onClick(final View v) {
        if (this.pattern.playStatus == 1 || this.pattern.playStatus == 2 || this.pattern.audioPlayer == null || this.pattern.itemCount <= 0) {
            return;
        }
        if (this.pattern.playStatus == 0) {
            // An out-of-range index or a missing file returns before any state, view or player
            // change.
            if (this.pattern.currentIndex >= 0 && this.pattern.currentIndex < this.pattern.itemCount) {
                final UserProfile user = (UserProfile) this.pattern.trackItems.get(this.pattern.currentIndex);
                final File file = new File(user.email);
                if (!file.exists()) return;
                this.pattern.playButton.setImageResource(R.drawable.ic_bottom_play);
                this.pattern.playButton.setTag(1);
                this.pattern.videoView.pause();
                this.pattern.stopPlayback();
                this.pattern.playStatus = 3;
                // reset puts the player back in its idle state, so setDataSource is allowed even
                // after an earlier recording has played.
                this.pattern.audioPlayer.reset();
                try {
                    this.pattern.audioPlayer.setDataSource(user.email);
                    this.pattern.audioPlayer.prepare();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                this.pattern.audioPlayer.start();
                this.pattern.playRecordText.setText("点击停止");
                this.pattern.playRecordIcon.setImageLevel(0);
            }
        } else if (this.pattern.playStatus == 3) {
            this.pattern.stopPlayback();
            this.pattern.playRecordText.setText("播放录音");
            this.pattern.playRecordIcon.setImageLevel(1);
        }
    }
}
