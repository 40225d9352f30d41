/*
 * Handles the end of media playback on the video screen, with the mode given at construction
 * choosing the branch. Mode 0 covers a finished recording: it resets the recording state and the
 * record and playback controls. Any other mode covers the main media. It shows the progress at its
 * end and clears the finished flag on the selected track. It then resets the play button, stops a
 * pending image switch for media type 1, and replays or moves to the next video as set by
 * onCompleteMode.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.util.HashMap;

public final class CompletionListener2 implements MediaPlayer.OnCompletionListener {
    /**
     * 0 selects the recording branch, and every other value selects the main-media branch.
     */
    public final int mode;
    public final videoMain videoActivity;

    public CompletionListener2(videoMain videoActivity, int mode) {
        this.mode = mode;
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (this.mode) {
            case 0:
                videoMain recordScreen = this.videoActivity;
                // recordState goes back to 0, and both controls get their icon level 1 and their
                // prompt text back, so the user can play or record again.
                recordScreen.recordState = 0;
                recordScreen.playRecordText.setText("播放录音");
                recordScreen.playRecordIcon.setImageLevel(1);
                recordScreen.recordText.setText("点击录音");
                recordScreen.recordIcon.setImageLevel(1);
                return;
            default:
                videoMain videoScreen = this.videoActivity;
                videoScreen.videoView.completed = true;
                CustomVideoView customVideoView = videoScreen.videoView;
                int position = customVideoView.duration;
                // Passing the duration as both values makes the progress text read as finished,
                // e.g. 90000 of 90000, whatever position was last reported.
                videoScreen.updateProgressText(position, position);
                int itemCount = videoScreen.trackCount;
                if (itemCount > 0) {
                    int currentItem = videoScreen.selectedIndex;
                    // Only indexes from 0 to itemCount - 1 are checked.
                    if (currentItem >= 0 && currentItem < itemCount) {
                        PlaybackState playbackState = (PlaybackState) videoScreen.tracks.get(currentItem);
                        // The list is invalidated only when the flag really changes from true to
                        // false, so the track list is not redrawn without need.
                        if (playbackState != null && playbackState.finished) {
                            playbackState.finished = false;
                            videoScreen.trackAdapter.notifyDataSetInvalidated();
                        }
                    }
                }
                videoScreen.playButton.setImageResource(R.drawable.ic_bottom_play);
                videoScreen.playButton.setTag(-1);
                if (videoScreen.mediaType == 1) {
                    AutoSwitchImageView autoSwitchImageView = videoScreen.imageView;
                    TaskRunner switchTask = autoSwitchImageView.switchTask;
                    // The pending switch is taken off the view's queue and the field is nulled, so
                    // it cannot fire after playback has ended.
                    if (switchTask != null) {
                        autoSwitchImageView.removeCallbacks(switchTask);
                        autoSwitchImageView.switchTask = null;
                    }
                }
                // 1 replays by sending a click to the play listener, 2 moves to the next video,
                // and any other value just stops.
                int playMode = videoScreen.onCompleteMode;
                if (playMode == 1) {
                    videoScreen.playAudioListener.onClick(videoScreen.playButton);
                    return;
                } else if (playMode == 2) {
                    BookInfo.UnitInfo unitInfo = videoScreen.unitInfo;
                    // Wraps to the start: with 5 videos and StudyingIndex 4, 5 is not below 5, so
                    // it goes to 0; StudyingIndex 2 goes to 3.
                    int nextIndex = unitInfo.StudyingIndex + 1 < unitInfo.m_videolist.size() ? unitInfo.StudyingIndex + 1 : 0;
                    HashMap<String, Object> map = unitInfo.m_videolist.get(nextIndex);
                    if (map != null) {
                        String userTypeText = String.valueOf(map.get("UserType"));
                        int userType = 0;
                        try {
                            // If there is no UserType key, String.valueOf gives "null", the parse
                            // fails, and userType stays 0, which leads to the login prompt.
                            userType = Integer.parseInt(userTypeText);
                        } catch (NumberFormatException ignored) {
                        }
                        if (userType <= 0) {
                            new LoginPrompt(videoScreen.activity).show();
                            return;
                        }
                        videoScreen.activity.playClickSound();
                        // The index is stored before navigating, so code at the video destination
                        // reads the next item.
                        unitInfo.StudyingIndex = nextIndex;
                        videoScreen.activity.navController.navigate(R.id.id_videomain);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
