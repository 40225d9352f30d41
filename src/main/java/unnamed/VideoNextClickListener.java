/*
 * On click, selects the next track when the video has tracks, stopping at the last one. Otherwise
 * it skips ahead in the video and sets the play button to its pause icon.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class VideoNextClickListener implements View.OnClickListener
{
    public final videoMain main;

    public VideoNextClickListener(videoMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        videoMain main = this.main;
        if (main.trackCount > 0) {
            if (main.selectedIndex + 1 < main.trackAdapter.getCount()) {
                videoMain.selectTrack(main, main.selectedIndex + 1);
            }
        } else {
            // skip ahead by a twentieth of the video
            int i = main.videoView.getCurrentPosition();
            main.playButton.setImageResource(R.drawable.ic_pause);
            main.playButton.setTag(0);
            // With a duration of 60000 this jumps 3000 forward; integer division drops any
            // remainder.
            main.videoView.seekTo(i + main.videoView.duration / 20);
        }
    }
}
