/*
 * Toggles playback of the recording saved for the selected track. Clicks are ignored while
 * recordState is 1 or 2, when there is no mediaPlayer, or when trackCount is 0. In state 0 it
 * pauses the video, calls resetRecording, moves to state 3 and plays the track's note file through
 * the shared mediaPlayer. In state 3 it calls resetRecording and restores the label and icon.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.io.File;
import java.io.IOException;

public final class PlayRecordClickListener implements View.OnClickListener {
    public final videoMain host;

    public PlayRecordClickListener(videoMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.recordState != 1 && host.recordState != 2 && host.mediaPlayer != null && host.trackCount > 0) {
            if (host.recordState == 0) {
                if (host.selectedIndex >= 0 && host.selectedIndex < host.trackCount) {
                    PlaybackState record = (PlaybackState) host.tracks.get(host.selectedIndex);
                    // If the file at note is missing, nothing changes and the state stays 0.
                    if (new File(record.note).exists()) {
                        host.playButton.setImageResource(R.drawable.ic_bottom_play);
                        host.playButton.setTag(1);
                        host.videoView.pause();
                        host.resetRecording();
                        // State 3 is set before the player loads, so the next click takes the stop
                        // branch.
                        host.recordState = 3;
                        host.mediaPlayer.reset();

                        // A failure in setDataSource or prepare is only printed, and start still
                        // runs.
                        try {
                            host.mediaPlayer.setDataSource(record.note);
                            host.mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        host.mediaPlayer.start();
                        host.playRecordText.setText("点击停止");
                        host.playRecordIcon.setImageLevel(0);
                    }
                }
            } else if (host.recordState == 3) {
                host.resetRecording();
                host.playRecordText.setText("播放录音");
                host.playRecordIcon.setImageLevel(1);
            }
        }
    }
}
