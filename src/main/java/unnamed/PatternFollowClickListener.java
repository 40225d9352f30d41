/*
 * Play and pause button logic for a patternFollow screen, driven by the Integer in the clicked
 * view's tag: -1 starts from the beginning, 0 pauses, 1 resumes. Each branch swaps the playButton
 * icon and writes the next state into its tag.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

public final class PatternFollowClickListener implements View.OnClickListener {
    public final patternFollow patternFollow;

    public PatternFollowClickListener(patternFollow patternFollow) {
        this.patternFollow = patternFollow;
    }

    @Override
    public void onClick(View v) {
        // The unboxing throws if the tag is null or not an Integer, and any value other than -1, 0
        // or 1 changes nothing. The state is read from v but written to playButton, so this
        // listener expects to be set on playButton itself.
        final int buttonState = (Integer) v.getTag();
        patternFollow follow = this.patternFollow;
        if (buttonState == -1) {
            // 开始或重新播放
            follow.playButton.setImageResource(R.drawable.ic_pause);
            follow.playButton.setTag(0);
            if (follow.itemCount > 0) {
                // 如果有列表，从头开始播放第一个
                follow.playTrack(follow, 0);
            } else {
                // 如果没有列表，回到开头
                follow.videoView.seekTo(0);
            }
        } else if (buttonState == 0) {
            // 暂停
            follow.playButton.setImageResource(R.drawable.ic_bottom_play);
            follow.playButton.setTag(1);
            follow.videoView.pause();
        } else if (buttonState == 1) {
            // 继续播放
            follow.userPaused = false; // 重置暂停状态
            follow.playButton.setImageResource(R.drawable.ic_pause);
            follow.playButton.setTag(0);
            follow.videoView.start();
        }
    }
}
