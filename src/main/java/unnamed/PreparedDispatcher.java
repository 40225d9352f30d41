/*
 * Routes one MediaPlayer prepared callback to one of many screens. dispatchId, fixed at
 * construction, picks a case that casts target to that case's type and updates the screen once the
 * player is ready. Most cases only set an audio icon to image level 0 or hide a loading view.
 * Others start video, set looping and info listeners, or build timing data. Cases 2, 3, 4, 5 and 7
 * pass this dispatcher, with its id and target, to MediaInfoListener, SeekCompleteListener or
 * PlaybackTimerTask.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordWrite;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.util.Timer;

/**
 * MediaPlayer.OnPreparedListener trampoline selected by dispatchId.
 */
public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {

    /**
     * Selects the case in onPrepared: values 0 to 24 have their own case, and every other value
     * falls to the videoMain default.
     */
    public final int dispatchId;
    /**
     * Screen or holder that the chosen case acts on; its runtime type must match that case's cast,
     * or a ClassCastException is thrown.
     */
    public final Object target;

    public PreparedDispatcher(int dispatchId, Object target) {
        this.dispatchId = dispatchId;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (dispatchId) {
            case 0: {
                AbdcMain host = (AbdcMain) target;
                // savedIndex is used as a view id; the instanceof check turns a missing view or a
                // non-ImageView into a no-op.
                View view = host.rootView.findViewById(host.savedIndex);
                if (view instanceof ImageView) ((ImageView) view).setImageLevel(0);
                return;
            }
            case 1: {
                PeekHintHolder holder = (PeekHintHolder) target;
                // Unlike case 0, the result is cast without a check, so mode must name an
                // ImageView inside dialogView.
                View anchor = holder.dialogView.findViewById(holder.mode);
                ((ImageView) anchor).setImageLevel(0);
                return;
            }
            case 2:

                        // Case 2 never reads target; it loops the media and gives an info listener
                        // with code 0 this dispatcher.
                        mp.setLooping(true);
                        mp.setOnInfoListener(new MediaInfoListener(0, this));

                return;
            case 3: {
                CustomVideoView host = (CustomVideoView) target;
                if (host.loadingView != null) {
                    host.loadingView.setVisibility(View.GONE);
                }

                // Storing the prepared player and its duration on the view makes them available to
                // the host after this callback; completed is cleared for the new source.
                host.mediaPlayer = mp;

                host.duration = mp.getDuration();
                host.completed = false;
                mp.setOnSeekCompleteListener(new SeekCompleteListener(this));

                // The host's own prepared listener runs last, after the fields above are set, so
                // it sees the updated state.
                if (host.preparedListener != null) {
                    host.preparedListener.onPrepared(host.mediaPlayer);
                }
                return;
            }
            case 4: {
                Dictionary host = (Dictionary) target;
                // While the dictionary host is stopped, the player is left as prepared, with no
                // scaling mode or info listener.
                if (!host.stopped) {
                    mp.setLooping(false);
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                    mp.setOnInfoListener(new MediaInfoListener(2, this));
                }
                return;
            }
            case 5: {
                FilmPlayOnActivity host = (FilmPlayOnActivity) target;
                host.videoView.setVideoWidth(mp.getVideoWidth());
                host.videoView.setVideoHeight(mp.getVideoHeight());
                host.videoView.start();
                // A saved position of 0 means start from the beginning, so the seek is skipped.
                if (host.playPosition != 0) {
                    host.videoView.seekTo(host.playPosition);
                }
                // Removing any pending hide task first leaves only one queued; the controls hide
                // 5000 ms after this prepare.
                host.handler.removeCallbacks(host.hideControlsTask);
                host.handler.postDelayed(host.hideControlsTask, 5000);
                host.totalTimeText.setText(FilmPlayOnActivity.formatTime(host.videoView.getDuration()));
                // Each prepare of this case starts a new Timer, which runs PlaybackTimerTask at
                // once and then every 1000 ms.
                new Timer().schedule(new PlaybackTimerTask(this), 0, 1000);
                return;
            }
            case 6: {
                WordDialog host = (WordDialog) target;
                // Same pattern as case 0, with videoHeight used as the view id.
                View view = host.rootView.findViewById(host.videoHeight);
                if (view instanceof ImageView) ((ImageView) view).setImageLevel(0);
                return;
            }
            // Like case 4, but with no stopped check and with info listener code 4.
            case 7:
                mp.setLooping(false);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mp.setOnInfoListener(new MediaInfoListener(4, this));
                return;
            case 8: {
                PDMain host = (PDMain) target;
                host.loadingBar.setVisibility(View.GONE);
                return;
            }
            case 9: {
                PhoneticVideoClickListener holder = (PhoneticVideoClickListener) target;
                holder.phonetic.progressBar.setVisibility(View.GONE);
                holder.phonetic.videoView.start();
                holder.phonetic.videoView.requestFocus();
                holder.phonetic.mediaController.show();
                return;
            }
            case 10: {
                PhoneticMain host = (PhoneticMain) target;
                host.progressBar.setVisibility(View.GONE);
                host.videoView.start();
                host.videoView.requestFocus();
                // Starting and then pausing leaves the video paused, with focus and visible
                // controls. The scroll view is then reset to its top.
                host.videoView.pause();
                host.mediaController.show();
                host.scrollView.scrollTo(0, 0);
                return;
            }
            case 11: {
                PhoneticRead host = (PhoneticRead) target;
                host.progressBar.setVisibility(View.GONE);
                host.videoView.start();
                host.videoView.requestFocus();
                host.videoView.pause();
                host.mediaController.show();
                return;
            }
            case 12: {
                PhoneticYulanClickListener host = (PhoneticYulanClickListener) target;
                host.yulan.pbLoading.setVisibility(View.GONE);
                host.yulan.videoView.start();
                host.yulan.videoView.requestFocus();
                return;
            }
            case 13: {
                ExerciseDialog host = (ExerciseDialog) target;
                host.audioView.setImageLevel(0);
                return;
            }
            case 14: {
                WordBook host = (WordBook) target;
                // Here and in case 16, the reset is skipped when no icon is attached.
                if (host.imageView != null) {
                    host.imageView.setImageLevel(0);
                }
                return;
            }
            case 15: {
                WordExercise2 host = (WordExercise2) target;
                host.audioImage.setImageLevel(0);
                return;
            }
            case 16: {
                WordList host = (WordList) target;
                if (host.imageView != null) {
                    host.imageView.setImageLevel(0);
                }
                return;
            }
            case 17: {
                WordWrite host = (WordWrite) target;
                // reserved is used as a view id and the result is cast without a check, as in case
                // 1.
                View anchor = host.rootView.findViewById(host.reserved);
                ((ImageView) anchor).setImageLevel(0);
                return;
            }
            case 18: {
                exerType11 host = (exerType11) target;
                // Unlike the level-based cases, this one swaps the button's drawable.
                host.audioButton.setImageResource(R.drawable.ic_pausedd);
                return;
            }
            case 19: {
                exerType2 host = (exerType2) target;
                host.audioImage.setImageLevel(0);
                return;
            }
            case 20: {
                exerType7 host = (exerType7) target;
                host.audioButton.setImageLevel(0);
                return;
            }
            case 21: {
                hbWordMain host = (hbWordMain) target;
                host.audioIcon.setImageLevel(0);
                return;
            }
            case 22: {
                hbWordWrite host = (hbWordWrite) target;
                host.audioIcon.setImageLevel(0);
                return;
            }
            case 23: {
                patternFollow host = (patternFollow) target;
                // totalTextLength already holds the 10 the first and last items add (set once
                // with the list), so a video prepared again gives the same windows.
                double progressRatio = 0.0;
                double currentProgress = 0.0;
                // Splits the video duration into one window per track item, in seconds, in
                // proportion to each nickname's length, with the first and last items weighted 5
                // characters more.
                int count = host.trackItems.size();
                for (int i = 0; i < count; i++) {
                    UserProfile user = (UserProfile) host.trackItems.get(i);
                    // scoreRatio gets the running total so far, which is the window start; balance
                    // gets the window end after the add.
                    user.scoreRatio = progressRatio;

                    // 首项和末项的长度额外加 5
                    if (i == 0 || i == count - 1) {
                        currentProgress = (double) (user.nickname.length() + 5) / host.totalTextLength;
                    } else {
                        currentProgress = (double) (user.nickname.length()) / host.totalTextLength;
                    }
                    // Example: nicknames of length 3, 4 and 3, totalTextLength 20 and a duration
                    // of 10000 ms give shares of 8/20, 4/20 and 8/20, so the windows are 0 to 4, 4
                    // to 6 and 6 to 10 seconds. A single item takes the first branch once.
                    progressRatio += currentProgress * host.videoView.duration / 1000;
                    user.balance = progressRatio;
                }

                // Runs even for an empty list, where the loop does nothing.
                host.updateProgress(host.videoView.duration, 0);
                return;
            }
            case 24: {
                spokenMain host = (spokenMain) target;
                host.loadingBar.setVisibility(View.GONE);
                return;
            }
            // Reached by any id outside 0 to 24, which then casts target to videoMain.
            default: {
                videoMain host = (videoMain) target;
                host.updateProgressText(host.videoView.duration, 0);
                return;
            }
        }
    }
}
