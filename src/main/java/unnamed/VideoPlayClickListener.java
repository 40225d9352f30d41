/*
 * With no tracks, a click rewinds the video by a twentieth of its duration and shows the pause
 * icon; with tracks, it selects the previous track if one exists.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final videoMain host;

    public VideoPlayClickListener(videoMain videomain) {
        this.host = videomain;
    }

    @Override
    public void onClick(View view) {
        if (this.host.trackCount <= 0) {
            int currentPosition = this.host.videoView.getCurrentPosition();
            this.host.playButton.setImageResource(R.drawable.ic_pause);
            this.host.playButton.setTag(0);
            // With duration 200000 and position 30000 the seek goes to 20000; near the start the
            // target can be negative.
            this.host.videoView.seekTo(currentPosition - (this.host.videoView.duration / 20));
        } else if (this.host.selectedIndex - 1 >= 0) {
            videoMain videomain = this.host;
            videoMain.selectTrack(videomain, videomain.selectedIndex - 1);
        }
    }
}
