/*
 * Handles end of playback for a patternFollow screen in two roles chosen by kind. Kind 0 resets
 * the record and playback labels and icon levels after a recording finishes. Other kinds mark the
 * video complete, fill the progress, clear the current track's isVip flag, reset the play button,
 * cancel the auto image switch and may trigger the play button again. Both do nothing once the
 * screen's stopped flag is set.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

public final class PatternCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final patternFollow pattern;

    public PatternCompletionListener(patternFollow patternFollow, int kind) {
        this.kind = kind;
        this.pattern = patternFollow;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0: {
                patternFollow patternFollow = this.pattern;
                if (!patternFollow.stopped) {
                    patternFollow.playStatus = 0;
                    patternFollow.playRecordText.setText("播放录音");
                    patternFollow.playRecordIcon.setImageLevel(1);
                    patternFollow.recordText.setText("点击录音");
                    this.pattern.recordIcon.setImageLevel(1);
                    return;
                }
                return;
            }
            default: {
                patternFollow patternFollow1 = this.pattern;
                if (!patternFollow1.stopped) {
                    CustomVideoView videoView = patternFollow1.videoView;
                    videoView.completed = true;
                    // Passing duration as both position and total shows the progress as full.
                    patternFollow1.updateProgress(videoView.duration, videoView.duration);
                    int totalTracks = patternFollow1.itemCount;
                    // Only indices 1 to itemCount - 1 qualify: with itemCount 5 and currentIndex
                    // 2, item 2 is checked, while index 0 or 5 leaves every item untouched.
                    if (totalTracks > 0 && totalTracks > patternFollow1.currentIndex && patternFollow1.currentIndex > 0) {
                        UserProfile userProfile = (UserProfile) patternFollow1.trackItems.get(patternFollow1.currentIndex);
                        if (userProfile != null && userProfile.isVip) {
                            userProfile.isVip = false;
                            patternFollow1.trackAdapter.notifyDataSetInvalidated();
                        }
                    }
                    patternFollow1.playButton.setImageResource(R.drawable.ic_bottom_play);
                    patternFollow1.playButton.setTag(-1);
                    if (patternFollow1.patternMode == 1) {
                        // In pattern mode 1, removing the pending switchTask and nulling it stops
                        // further scheduled image changes.
                        AutoSwitchImageView autoSwitchImageView = patternFollow1.autoImage;
                        Runnable runnable = autoSwitchImageView.switchTask;
                        if (runnable != null) {
                            autoSwitchImageView.removeCallbacks(runnable);
                            autoSwitchImageView.switchTask = null;
                        }
                    }
                    // completeMode 1 calls the play button's own click listener with that button,
                    // repeating what a user click would do.
                    if (patternFollow1.completeMode == 1) {
                        patternFollow1.playClickListener.onClick(patternFollow1.playButton);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
