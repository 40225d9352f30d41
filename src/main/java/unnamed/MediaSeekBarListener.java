/*
 * Drives seven playback screens from one seek-bar listener, with mode choosing what target is cast
 * to: 0 FilmPlayOnActivity, 1 FullScreenClass, 2 TextbookMain, 3 classMain, 4 listeningMain, 5
 * patternFollow, and any other value videoMain. For each mode the three callbacks work as a set.
 * Starting a drag cancels a timer, stops playback or raises a per-screen flag. Dragging refreshes
 * a time label, and releasing performs the seek. In modes 1, 3, 5 and the default, release does
 * nothing unless the flag raised at drag start is still up, and it lowers that flag when it goes
 * on to seek.
 */
package unnamed;

import android.net.Uri;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.userdata.SlideData;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.util.Locale;

public final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picks the branch in every callback. Values 0 to 5 have their own branch, and any other value
     * treats target as videoMain.
     */
    public final int mode;
    /**
     * The screen whose player and views are driven. Each callback casts it again by mode, so a
     * target of the wrong class for its mode throws ClassCastException.
     */
    public final Object target;

    public MediaSeekBarListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                if (z) {
                    FilmPlayOnActivity filmPlayOnActivity = (FilmPlayOnActivity) obj;
                    // In this mode progress is a percentage of the duration: a 200000 ms video at
                    // progress 25 seeks to 200000 * 25 / 100 = 50000 ms. Multiplying before
                    // dividing keeps the result from collapsing to 0 for small progress values.
                    filmPlayOnActivity.videoView.seekTo((filmPlayOnActivity.videoView.getDuration() * i) / 100);
                    return;
                }
                return;
            case 1:
                FullScreenClass fullScreenClass = (FullScreenClass) obj;
                // Audio lessons (lessonType 0) always refresh. Video lessons refresh only once a
                // media player exists and has finished preparing.
                if (fullScreenClass.lessonType == 0 || (fullScreenClass.videoView.mediaPlayer != null && !fullScreenClass.videoView.preparing)) {
                    FullScreenClass.updateProgressDisplay(fullScreenClass, fullScreenClass.pendingSeekTime, i);
                    return;
                }
                return;
            case 2:
                // Progress is split into minutes, seconds and milliseconds. For example, 75250
                // gives i2 = 75, i3 = 1, seconds 75 - 60 = 15 and millis 250, shown as "1:15.250".
                // onStopTrackingTouch treats this value as an offset from currentPosition, so the
                // label shows the offset and not the absolute time.
                int i2 = i / 1000;
                int i3 = i2 / 60;
                int i4 = i % 1000;
                ((TextbookMain) obj).progressText.setText(String.format(Locale.CHINESE, "%d:%02d.%03d", Integer.valueOf(i3), Integer.valueOf(i2 - (i3 * 60)), Integer.valueOf(i4)));
                return;
            case 3:
                classMain classmain = (classMain) obj;
                // Same readiness rule as mode 1: audio always passes, and video needs a prepared
                // player.
                if (classmain.lessonType == 0 || (classmain.videoView.mediaPlayer != null && !classmain.videoView.preparing)) {
                    classmain.updateTimeLabels(classmain.totalDuration, i);
                    return;
                }
                return;
            case 4:
                // Same minutes:seconds.millis split as mode 2, applied to the listening screen's
                // label.
                int i5 = i / 1000;
                int i6 = i5 / 60;
                int i7 = i % 1000;
                ((listeningMain) obj).progressText.setText(String.format(Locale.CHINESE, "%d:%02d.%03d", Integer.valueOf(i6), Integer.valueOf(i5 - (i6 * 60)), Integer.valueOf(i7)));
                return;
            case 5:
                patternFollow patternfollow = (patternFollow) obj;
                // Pattern follow updates only when its player exists, is not preparing and
                // playStatus is 0. The same three conditions guard all three callbacks for this
                // mode.
                if (patternfollow.videoView.mediaPlayer == null || patternfollow.playStatus != 0 || patternfollow.videoView.preparing) {
                    return;
                }
                patternfollow.updateProgress(patternfollow.videoView.duration, i);
                return;
            default:
                videoMain videomain = (videoMain) obj;
                // Same guard as mode 5, with recordState in place of playStatus.
                if (videomain.videoView.mediaPlayer == null || videomain.recordState != 0 || videomain.videoView.preparing) {
                    return;
                }
                videomain.updateProgressText(videomain.videoView.duration, i);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                ((FilmPlayOnActivity) obj).handler.removeCallbacks(((FilmPlayOnActivity) obj).hideControlsTask);
                return;
            case 1:
                FullScreenClass fullScreenClass = (FullScreenClass) obj;
                if (fullScreenClass.lessonType == 0 || (fullScreenClass.videoView.mediaPlayer != null && !fullScreenClass.videoView.preparing)) {
                    // isSeeking is the only gate onStopTrackingTouch checks before reading the new
                    // position in this mode.
                    fullScreenClass.isSeeking = true;
                    return;
                }
                return;
            case 2:
                ((TextbookMain) obj).stopPlayback();
                return;
            case 3:
                classMain classmain = (classMain) obj;
                if (classmain.lessonType == 0 || (classmain.videoView.mediaPlayer != null && !classmain.videoView.preparing)) {
                    // playbackFlag plays the same gating role for classMain that isSeeking plays
                    // for FullScreenClass.
                    classmain.playbackFlag = true;
                    return;
                }
                return;
            case 4:
                listeningMain.stopPlayback((listeningMain) obj);
                return;
            case 5:
                patternFollow patternfollow = (patternFollow) obj;
                if (patternfollow.videoView.mediaPlayer == null || patternfollow.playStatus != 0 || patternfollow.videoView.preparing) {
                    return;
                }
                // ready is the flag release requires, together with a second check of the same
                // player conditions.
                patternfollow.ready = true;
                return;
            default:
                videoMain videomain = (videoMain) obj;
                if (videomain.videoView.mediaPlayer == null || videomain.recordState != 0 || videomain.videoView.preparing) {
                    return;
                }
                // loading is the flag the default branch of onStopTrackingTouch requires before
                // seeking.
                videomain.loading = true;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i;
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                FilmPlayOnActivity filmPlayOnActivity = (FilmPlayOnActivity) obj;
                // Hides the controls 5000 ms after the last release, because drag start removed
                // the pending run.
                filmPlayOnActivity.handler.postDelayed(filmPlayOnActivity.hideControlsTask, 5000L);
                return;
            case 1:
                FullScreenClass fullScreenClass = (FullScreenClass) obj;
                if (fullScreenClass.isSeeking) {
                    // The release position is used directly as a player position and compared with
                    // slide times in the same units.
                    int progress = seekBar.getProgress();
                    if (fullScreenClass.lessonType == 0) {
                        // Audio branch: lowers the flag, shows the pause icon with tag 0, then
                        // seeks and resumes the audio player.
                        fullScreenClass.isSeeking = false;
                        fullScreenClass.playButton.setImageResource(R.drawable.ic_pause_accent);
                        fullScreenClass.playButton.setTag(0);
                        fullScreenClass.audioPlayer.seekTo(progress);
                        fullScreenClass.audioPlayer.start();
                        if (fullScreenClass.slideList != null) {
                            // last slide starting at or before the new position; the next one is remembered
                            SlideData playlistItem = null;
                            // Example: with slide times 0, 10000, 20000 and progress 15000, the
                            // loop passes slides 0 and 1 and stops at index 2. That sets
                            // nextSlideIndex 2 and nextSlideTime 20000 and leaves slide 1 as
                            // playlistItem. If every slide starts at or before progress, the
                            // next-slide fields keep their old values. If the first slide starts
                            // later, playlistItem stays null and the image is left as it was.
                            int i2 = 0;
                            while (i2 < fullScreenClass.slideList.size()) {
                                SlideData playlistItem2 = (SlideData) fullScreenClass.slideList.get(i2);
                                int time = playlistItem2.slidetime;
                                if (time > progress) {
                                    fullScreenClass.nextSlideIndex = i2;
                                    fullScreenClass.nextSlideTime = time;
                                    break;
                                }
                                i2++;
                                playlistItem = playlistItem2;
                            }
                            String str;
                            // The image is loaded only when the slide's full path differs from
                            // slidePath, so releasing within the same slide leaves the image
                            // untouched.
                            if (playlistItem != null && ((str = fullScreenClass.slidePath) == null || !str.equals(fullScreenClass.basePath + playlistItem.photo))) {
                                fullScreenClass.slidePath = fullScreenClass.basePath + playlistItem.photo;
                                File file = new File(fullScreenClass.slidePath);
                                // A local copy is shown at once. Otherwise the slide's photourl is
                                // fetched to slidePath on the shared cached executor, with a
                                // mode-28 BookDownloadCallback that holds this listener.
                                if (file.exists()) {
                                    fullScreenClass.slideImage.setImageURI(Uri.fromFile(file));
                                } else {
                                    ImageDownloadTask downloadTask = new ImageDownloadTask(new BookDownloadCallback(28, this));
                                    downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, playlistItem.photourl, fullScreenClass.slidePath);
                                }
                            }
                        }
                        // Passes the last index of exerciseList together with the release
                        // position.
                        fullScreenClass.updateCurrentSlide(fullScreenClass.exerciseList.size() - 1, progress);
                        return;
                    }
                    // Video branch: while the player is missing or preparing, this returns before
                    // isSeeking is cleared, so the flag stays up.
                    if (fullScreenClass.videoView.mediaPlayer == null || fullScreenClass.videoView.preparing) {
                        return;
                    }
                    fullScreenClass.isSeeking = false;
                    fullScreenClass.playButton.setImageResource(R.drawable.ic_pause_accent);
                    fullScreenClass.playButton.setTag(0);
                    fullScreenClass.videoView.seekTo(progress);
                    // Passes the position the video reports after seekTo rather than the raw
                    // progress.
                    fullScreenClass.updateCurrentSlide(fullScreenClass.exerciseList.size() - 1, fullScreenClass.videoView.getCurrentPosition());
                    return;
                }
                return;
            case 2:
                // The bar measures an offset inside a segment. With currentPosition 30000,
                // progressDuration 8000 and progress 3000, the player seeks to 33000 and
                // startPlayback receives the remaining 5000.
                int progress2 = seekBar.getProgress();
                TextbookMain textbookMain = (TextbookMain) obj;
                textbookMain.mediaPlayer.seekTo(textbookMain.currentPosition + progress2);
                textbookMain.startPlayback(textbookMain.progressDuration - progress2);
                return;
            case 3:
                classMain classmain = (classMain) obj;
                // Mirrors mode 1 with classMain's fields. The differences are the ic_pause icon,
                // currentSlideIndex and currentSlideTime, and a mode-29 DispatchHolder for
                // downloads.
                if (classmain.playbackFlag) {
                    int progress3 = seekBar.getProgress();
                    if (classmain.lessonType == 0) {
                        classmain.playbackFlag = false;
                        classmain.playButton.setImageResource(R.drawable.ic_pause);
                        classmain.playButton.setTag(0);
                        classmain.audioPlayer.seekTo(progress3);
                        classmain.audioPlayer.start();
                        if (classmain.slideTimings != null) {
                            // last slide starting at or before the new position; the next one is remembered
                            SlideData playlistItem3 = null;
                            // Same scan as mode 1. The first slide whose time exceeds the release
                            // position becomes the one remembered as next, and the slide before it
                            // is shown.
                            int i3 = 0;
                            while (i3 < classmain.slideTimings.size()) {
                                SlideData playlistItem4 = (SlideData) classmain.slideTimings.get(i3);
                                int time = playlistItem4.slidetime;
                                if (time > progress3) {
                                    classmain.currentSlideIndex = i3;
                                    classmain.currentSlideTime = time;
                                    break;
                                }
                                i3++;
                                playlistItem3 = playlistItem4;
                            }
                            String str2;
                            // Reloads only when the resolved path under localBaseDir changes.
                            // Missing files are downloaded to that path on the cached executor.
                            if (playlistItem3 != null && ((str2 = classmain.currentSlidePath) == null || !str2.equals(classmain.localBaseDir + playlistItem3.photo))) {
                                classmain.currentSlidePath = classmain.localBaseDir + playlistItem3.photo;
                                File file2 = new File(classmain.currentSlidePath);
                                if (file2.exists()) {
                                    classmain.slideImage.setImageURI(Uri.fromFile(file2));
                                } else {
                                    ImageDownloadTask downloadTask2 = new ImageDownloadTask(new DispatchHolder(29, this));
                                    downloadTask2.executeOnExecutor(ApiRequestTask.cachedExecutor, playlistItem3.photourl, classmain.currentSlidePath);
                                }
                            }
                        }
                        // findNextSlide gets 0, the last exerciseList index and the release
                        // position.
                        classmain.findNextSlide(0, classmain.exerciseList.size() - 1, progress3);
                        return;
                    }
                    // As in mode 1, a player that isn't ready leaves playbackFlag set and skips
                    // the seek.
                    if (classmain.videoView.mediaPlayer == null || classmain.videoView.preparing) {
                        return;
                    }
                    classmain.playbackFlag = false;
                    classmain.playButton.setImageResource(R.drawable.ic_pause);
                    classmain.playButton.setTag(0);
                    classmain.videoView.seekTo(progress3);
                    classmain.findNextSlide(0, classmain.exerciseList.size() - 1, classmain.videoView.getCurrentPosition());
                    return;
                }
                return;
            case 4:
                int progress4 = seekBar.getProgress();
                listeningMain listeningmain = (listeningMain) obj;
                // Same relative scheme as the textbook case, using playPosition as base and
                // playDuration as length.
                listeningmain.audioPlayer.seekTo(listeningmain.playPosition + progress4);
                listeningMain.startPlayback(listeningmain, listeningmain.playDuration - progress4);
                return;
            case 5:
                patternFollow patternfollow = (patternFollow) obj;
                // ready is lowered first, so a second release without a new drag start does
                // nothing.
                if (patternfollow.ready && patternfollow.videoView.mediaPlayer != null && patternfollow.playStatus == 0 && !patternfollow.videoView.preparing) {
                    patternfollow.ready = false;
                    int progress5 = seekBar.getProgress();
                    // With no track items there is no selection to move, so only the seek happens.
                    if (patternfollow.itemCount <= 0) {
                        patternfollow.playButton.setImageResource(R.drawable.ic_pause);
                        patternfollow.playButton.setTag(0);
                        patternfollow.videoView.seekTo(progress5);
                        return;
                    }
                    // an end time below 0.001 s means the item runs to the end of the video
                    for (int i4 = 0; i4 < patternfollow.itemCount; i4++) {
                        // Picks the first item whose end time is after the release position. A
                        // balance of 2.5 gives 2500 ms, so a release at 2000 lands on that item.
                        UserProfile next = (UserProfile) patternfollow.trackItems.get(i4);
                        double d = next.balance;
                        if (progress5 < (d < 0.001d ? patternfollow.videoView.duration : (int) (d * 1000.0d))) {
                            patternfollow.playButton.setImageResource(R.drawable.ic_pause);
                            patternfollow.playButton.setTag(0);
                            patternfollow.videoView.seekTo(progress5);
                            // Landing on the item that is already current seeks without touching
                            // the selection.
                            if (next == null || i4 == (i = patternfollow.currentIndex)) {
                                return;
                            }
                            // Moving to another item clears isVip on the old current item, but
                            // only when its index is within 0..itemCount-1, and sets it on the new
                            // one.
                            patternfollow.playing = true;
                            if (i >= 0 && i < patternfollow.itemCount) {
                                UserProfile userProfile = (UserProfile) patternfollow.trackItems.get(i);
                                if (userProfile != null && userProfile.isVip) {
                                    userProfile.isVip = false;
                                }
                            }
                            patternfollow.currentIndex = i4;
                            next.isVip = true;
                            // Scrolls the chosen row to the top and invalidates the adapter so the
                            // highlight is redrawn from selectedPosition.
                            patternfollow.trackList.setSelectionFromTop(i4, 0);
                            patternfollow.trackAdapter.selectedPosition = patternfollow.currentIndex;
                            patternfollow.trackAdapter.notifyDataSetInvalidated();
                            // In recordMode the newly chosen item is also passed to showTrack.
                            if (patternfollow.recordMode) {
                                patternfollow.showTrack(next);
                                return;
                            }
                            return;
                        }
                    }
                    // A release past every item's end time seeks without changing the selection.
                    patternfollow.playButton.setImageResource(R.drawable.ic_pause);
                    patternfollow.playButton.setTag(0);
                    patternfollow.videoView.seekTo(progress5);
                    return;
                }
                return;
            default:
                videoMain videomain = (videoMain) obj;
                // Mirrors mode 5 with videoMain's fields: loading as the drag flag, recordState as
                // the status, tracks and trackCount as the items, volume as the end time in
                // seconds and finished as the selected mark.
                if (videomain.loading && videomain.videoView.mediaPlayer != null && videomain.recordState == 0 && !videomain.videoView.preparing) {
                    videomain.loading = false;
                    int progress6 = seekBar.getProgress();
                    if (videomain.trackCount <= 0) {
                        videomain.playButton.setImageResource(R.drawable.ic_pause);
                        videomain.playButton.setTag(0);
                        videomain.videoView.seekTo(progress6);
                        return;
                    }
                    int i5 = 0;
                    while (true) {
                        if (i5 >= videomain.trackCount) {
                            break;
                        }
                        PlaybackState playbackState = (PlaybackState) videomain.tracks.get(i5);
                        double d2 = playbackState.volume;
                        // Same end-time rule as mode 5: a volume below 0.001 uses the video's full
                        // duration, and otherwise volume * 1000 is truncated to whole
                        // milliseconds.
                        if (progress6 < (d2 < 0.001d ? videomain.videoView.duration : (int) (d2 * 1000.0d))) {
                            videomain.playButton.setImageResource(R.drawable.ic_pause);
                            videomain.playButton.setTag(0);
                            videomain.videoView.seekTo(progress6);
                            if (playbackState != null) {
                                int i6 = videomain.selectedIndex;
                                // The selection, the list scroll and the adapter change only when
                                // a different track is hit. Hitting the selected track only seeks.
                                if (i5 != i6) {
                                    videomain.playingTrack = true;
                                    if (i6 >= 0 && i6 < videomain.trackCount) {
                                        PlaybackState playbackState2 = (PlaybackState) videomain.tracks.get(i6);
                                        if (playbackState2 != null && playbackState2.finished) {
                                            playbackState2.finished = false;
                                        }
                                    }
                                    videomain.selectedIndex = i5;
                                    playbackState.finished = true;
                                    videomain.trackList.setSelectionFromTop(i5, 0);
                                    videomain.trackAdapter.selectedPosition = videomain.selectedIndex;
                                    videomain.trackAdapter.notifyDataSetInvalidated();
                                    // inRecordMode also makes the new track be shown through
                                    // showTrack.
                                    if (videomain.inRecordMode) {
                                        videomain.showTrack(playbackState);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        i5++;
                    }
                    // Reached when the release position is past every track's end time; the video
                    // seeks and the selection stays.
                    videomain.playButton.setImageResource(R.drawable.ic_pause);
                    videomain.playButton.setTag(0);
                    videomain.videoView.seekTo(progress6);
                    return;
                }
                return;
        }
    }
}
