/*
 * Runs one of many small UI jobs on demand: the constructor fixes a kind code and a target object,
 * and run() casts the target to the type that code expects and acts on it. Most kinds are
 * one-shot, such as enabling a view, finishing an activity, copying laid-out sizes into fields or
 * resetting a record button. Kinds 12, 16 and 17 repost this same instance through a handler or
 * view, so one posted runner keeps polling. A target of the wrong type for its kind fails with
 * ClassCastException, and any kind not listed falls to the default record-reset branch.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.userdata.HBContent;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.columns.exercise.exerUnit;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.selectBook;
import com.nordetor.mjczyytbx.columns.settings.sysInfo;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.utilitis.FileDownloader;

import java.util.Locale;

public final class UiTaskRunner implements Runnable {
    /**
     * Selects the branch in run(); it is final, so one instance always does the same job.
     */
    public final int kind;
    public final Object target;

    public UiTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Emptied: the Alipay SDK's dialog-view finish (obfuscated com.alipay.sdk.m.c0.d,
                // not served); nothing in the program posts this kind.
                break;
            // Target must be a View, which is turned back on.
            case 1:
                ((View) target).setEnabled(true);
                break;
            // Stores the drag area's height in score and its width in dragIndex; getHeight and
            // getWidth return 0 before layout, so this only gives real sizes once the view has
            // been laid out.
            case 2:
                exerType3 s = ((exerType3) target);
                s.score = s.dragArea.getHeight();
                s.dragIndex = s.dragArea.getWidth();
                break;
            // Cases 3 and 4 do the same size capture as case 2, reached through the listener's
            // host.
            case 3:
                ExerciseTouchListener aa = ((ExerciseTouchListener) target);
                aa.host.score = aa.host.dragArea.getHeight();
                aa.host.dragIndex = aa.host.dragArea.getWidth();
                break;
            case 4:
                ExerciseTouchListener bb = ((ExerciseTouchListener) target);
                bb.host.score = bb.host.dragArea.getHeight();
                bb.host.dragIndex = bb.host.dragArea.getWidth();
                break;
            // Cases 5 and 6 capture the owner's dragLayout height into unusedCount and its width
            // into unusedIndex.
            case 5:
                DragTouchListener a = ((DragTouchListener) target);
                a.owner.unusedCount = a.owner.dragLayout.getHeight();
                a.owner.unusedIndex = a.owner.dragLayout.getWidth();
                break;
            case 6:
                DragTouchListener b = ((DragTouchListener) target);
                b.owner.unusedCount = b.owner.dragLayout.getHeight();
                b.owner.unusedIndex = b.owner.dragLayout.getWidth();
                break;
            // Height goes to touchY and width to touchX of the held exercise.
            case 7:
                ExerType6Holder e = ((ExerType6Holder) target);
                e.exercise.touchY = e.exercise.dragArea.getHeight();
                e.exercise.touchX = e.exercise.dragArea.getWidth();
                break;
            // Dismisses the popup and clears the field, so running this again does nothing.
            case 8:
                MainFragment c = ((exerUnit) target);
                if (c.popupWindow != null) {
                    PopupWindow window = c.popupWindow;
                    window.dismiss();
                    c.popupWindow = null;
                }
                break;
            case 9:
                gameLink gameLink = ((gameLink) target);
                int needWidth = gameLink.boardLayout.getWidth();
                int boardHeight = gameLink.boardLayout.getHeight();
                MainActivity activity = gameLink.activity;
                // height left after subtracting the activity offset and 48dp
                int needHeight = boardHeight - activity.appBarHeight - BitmapUtils.dpToPx(activity, 48.0f);
                // The wider-than-tall test uses the full board height, not needHeight; in each
                // branch the larger cell size wins and a tie keeps the smaller column count.
                // Landscape example: width 1600, needHeight 800 give rowH1 min(160,266)=160 and
                // rowH2 min(114,400)=114, so 6 and 160.
                if (needWidth > boardHeight) {
                    int colW1 = (int) Math.floor(needWidth / 6.0);
                    int rowH1 = Math.min((int) Math.floor(needHeight / 5.0), colW1);
                    int rowH2 = Math.min((int) Math.floor(needHeight / 7.0), (int) Math.floor(needWidth / 4.0));
                    if (rowH2 > rowH1) {
                        gameLink.columnCount = 7;
                        gameLink.itemSize = rowH2;
                    } else {
                        gameLink.columnCount = 6;
                        gameLink.itemSize = rowH1;
                    }
                } else {
                    int row1 = (int) Math.floor(needHeight / 7.0);
                    int colW1 = Math.min(row1, (int) Math.floor(needWidth / 4.0));
                    int rowH1 = Math.min((int) Math.floor(needHeight / 6.0), (int) Math.floor(needWidth / 5.0));
                    if (rowH1 > colW1) {
                        gameLink.columnCount = 5;
                        gameLink.itemSize = rowH1;
                    } else {
                        gameLink.columnCount = 4;
                        gameLink.itemSize = colW1;
                    }
                }
                // Each cell is shrunk by one pixel after the choice.
                gameLink.itemSize--;
                break;
            // Releases the audio players of the text adapter on the page currently shown; a
            // missing page or adapter is skipped.
            case 10:
                hbMain hbMain = ((hbMain) target);
                HBContent v = (HBContent) hbMain.pages.get(hbMain.pageIndex);
                if(v != null && v.textadapter!=null)v.textadapter.releasePlayers();
                break;
            // Refreshes the list whose adapter is held in the holder's quaternary field.
            case 11:
                CountdownButtonHolder countdownButtonHolder = (CountdownButtonHolder) target;
                ((AudioHolder) countdownButtonHolder.quaternary).notifyDataSetChanged();
                break;
            // Playback poll for patternFollow: every path of this case reposts this runner after
            // 27 ms, so once started it keeps ticking and updates the progress display on each
            // active tick.
            case 12:
                patternFollow patternFollow = ((patternFollow) target);
                // Track logic runs only while playStatus is 0 and the video is neither paused by
                // the user, preparing, buffering nor flagged ready; otherwise the tick just
                // reschedules.
                if (patternFollow.playStatus == 0 && !patternFollow.userPaused &&
                        !patternFollow.videoView.preparing && !patternFollow.videoView.buffering &&
                        !patternFollow.ready){
                    int pos = patternFollow.videoView.getCurrentPosition();
                    // With no track items there is nothing to follow, so only progress is updated.
                    if (patternFollow.itemCount <= 0) {
                        patternFollow.updateProgress(patternFollow.videoView.duration, pos);
                        patternFollow.handler.postDelayed(this, 27);
                        break;
                    }
                    // While a track plays, find the first item whose end (balance in seconds times
                    // 1000, or the full duration when balance is below 0.001) is still ahead; e.g.
                    // balances 2.5, 5.0 and pos 3000 give index 1, and playing is cleared once
                    // that equals currentIndex.
                    if (patternFollow.playing) {
                        int expIdx = -1;
                        for (int i = 0; i < patternFollow.itemCount; i++) {
                            double thr = ((UserProfile) patternFollow.trackItems.get(i)).balance;
                            int endMs = (thr < 0.001) ? patternFollow.videoView.duration : (int) (thr * 1000.0);
                            if (pos < endMs) { expIdx = i; break; }
                        }
                        if (patternFollow.currentIndex == expIdx){
                            patternFollow.playing = false;
                            Log.i("Video", "Pos:" + pos + "Want:" + patternFollow.currentIndex + "#####NOW:" + expIdx + "#######");
                        }
                        patternFollow.updateProgress(patternFollow.videoView.duration, pos);
                        patternFollow.handler.postDelayed(this, 27);
                        break;
                    }
                    // Scans forward from the item after currentIndex for the last one whose start
                    // time (scoreRatio seconds times 1000) pos has reached, stopping at the first
                    // one not reached; with starts 2.0, 4.0 after index 0 and pos 4500, nextIdx
                    // becomes 2.
                    int nextIdx = -1;
                    UserProfile nextItem = null;
                    for (int i = patternFollow.currentIndex + 1; i < patternFollow.itemCount; i++) {
                        UserProfile it = (UserProfile) patternFollow.trackItems.get(i);
                        if (pos < it.scoreRatio * 1000.0) break;
                        nextItem = it;
                        nextIdx = i;
                    }
                    if (nextItem != null && nextIdx != patternFollow.currentIndex) {
                        // When a track had started and reading should not continue, playback
                        // pauses and userPaused is set, which makes the guard above fail on later
                        // ticks until it is cleared.
                        if (patternFollow.trackStarted && !patternFollow.readTextContinue) {
                            patternFollow.trackStarted = false;
                            patternFollow.userPaused = true;
                            patternFollow.playButton.setImageResource(R.drawable.ic_bottom_play);
                            patternFollow.playButton.setTag(1);
                            patternFollow.videoView.pause();
                        } else {
                            Log.i("Video", "POS:" + pos + "GO:" + nextIdx + "###################");
                            patternFollow.playTrack(patternFollow, nextIdx);
                        }
                    }
                    patternFollow.updateProgress(patternFollow.videoView.duration, pos);
                    patternFollow.handler.postDelayed(this, 27);
                    break;
                }
                // Inactive ticks keep polling without touching progress.
                patternFollow.handler.postDelayed(this, 27);
                break;
            // Fills the progress display to scoreDelay of scoreDelay, then resets the record label
            // to "tap to record" and the icon to level 1.
            case 13:
                CountdownButtonHolder countdownButtonHolder13 = (CountdownButtonHolder) target;
                ((PatternControllerHolder)countdownButtonHolder13.quaternary).follow.updateProgress(((PatternControllerHolder)countdownButtonHolder13.quaternary).follow.scoreDelay,((PatternControllerHolder)countdownButtonHolder13.quaternary).follow.scoreDelay);
                ((PatternControllerHolder)countdownButtonHolder13.quaternary).follow.recordText.setText("点击录音");
                ((PatternControllerHolder)countdownButtonHolder13.quaternary).follow.recordIcon.setImageLevel(1);
                break;
            // Target must be an Activity, which is finished.
            case 14:
                ((Activity) target).finish();
                break;
            // Equalises the heights of TextViews in each row of baseLayout; every child of
            // baseLayout must be a LinearLayout or the cast throws, and non-TextView children are
            // ignored.
            case 15:
                selectBook book = ((selectBook) target);
                for (int j = 0; j < book.baseLayout.getChildCount(); j++) {
                    // 获取每一个横向线性布局
                    LinearLayout rowLayout = (LinearLayout) book.baseLayout.getChildAt(j);
                    int maxHeight = 0;
                    // 遍历每一个横向线性布局下面的控件
                    for (int i = 0; i < rowLayout.getChildCount(); i++) {
                        if (rowLayout.getChildAt(i) instanceof TextView) {
                            // 获取单个控件
                            TextView textView = (TextView) rowLayout.getChildAt(i);
                            if (textView.getHeight() > maxHeight) {
                                maxHeight = textView.getHeight();
                            }
                        }
                    }
                    // 再次遍历控件，将最大值设置为每个控件的高度
                    for (int i = 0; i < rowLayout.getChildCount(); i++) {
                        if (rowLayout.getChildAt(i) instanceof TextView) {
                            TextView textView = (TextView) rowLayout.getChildAt(i);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            // Only shorter views are raised to the row's maximum, through both
                            // layout params and setHeight; the tallest keeps its own size.
                            if (maxHeight > textView.getHeight()) {
                                params.height = maxHeight;
                                textView.setLayoutParams(params);
                                textView.setHeight(maxHeight);
                            }
                        }
                    }
                    // Turning off baseline alignment lets texts of the now equal-height views line
                    // up at the top instead of on a shared text baseline.
                    rowLayout.setBaselineAligned(false);
                }
                break;
            // Download progress poll: reads the DownloadManager row for the tracked id and shows
            // the percentage, reposting itself every 200 ms until a row reports 100.
            case 16:
                sysInfo s1 = (sysInfo) target;
                FileDownloader downloadTracker = s1.tracker;
                boolean isComplete = false;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadTracker.downloadId);
                Cursor cursor = downloadTracker.downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    do {
                        int totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        int bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        long totalSize = cursor.getLong(totalBytesIndex);
                        long bytesDownloaded = cursor.getLong(bytesDownloadedIndex);
                        // Integer percent, e.g. 3,500,000 of 10,000,000 bytes gives 35; a total of
                        // zero or less, as before the size is known, shows 0.
                        int progress = (totalSize > 0) ? (int) (bytesDownloaded * 100 / totalSize) : 0;
                        s1.progressBar.setProgress(progress);
                        String progressMessage = String.format(Locale.CHINESE, "进度：%d%%", progress);
                        s1.progressText.setText(progressMessage);
                        if (progress == 100) {
                            // 下载完成
                            isComplete = true;
                        }
                        // Walks every returned row; the last row's values are the ones left on
                        // screen.
                        if (!cursor.isLast()) {
                            cursor.moveToNext();
                        } else {
                            break;
                        }
                    } while (true);

                }
                // An empty cursor leaves isComplete false, so polling continues.
                cursor.close();
                // 如果下载完成，停止定时器
                if (!isComplete) {
                    // 下载未完成，继续查询状态
                    s1.view.postDelayed(this, 200); // 延迟200毫秒后再次查询
                }
                break;
            // Same polling scheme as case 12 for videoMain: pendingSeek plays the role of
            // userPaused, volume gives a track's end, speed gives its start, and selectTrack moves
            // to the next track.
            case 17:
                videoMain videoMain = ((videoMain) target);
                if (videoMain.recordState == 0 && !videoMain.pendingSeek &&
                        !videoMain.videoView.preparing && !videoMain.videoView.buffering &&
                        !videoMain.loading){
                    int pos = videoMain.videoView.getCurrentPosition();
                    if (videoMain.trackCount <= 0) {
                        videoMain.updateProgressText(videoMain.videoView.duration, pos);
                        videoMain.handler.postDelayed(this, 27);
                        break;
                    }
                    if (videoMain.playingTrack) {
                        int expIdx = -1;
                        for (int i = 0; i < videoMain.trackCount; i++) {
                            double thr = ((PlaybackState) videoMain.tracks.get(i)).volume;
                            int endMs = (thr < 0.001) ? videoMain.videoView.duration : (int) (thr * 1000.0);
                            if (pos < endMs) { expIdx = i; break; }
                        }
                        if (videoMain.selectedIndex == expIdx){
                            videoMain.playingTrack = false;
                            Log.i("Video", "Pos:" + pos + "Want:" + videoMain.selectedIndex + "#####NOW:" + expIdx + "#######");
                        }
                        videoMain.updateProgressText(videoMain.videoView.duration, pos);
                        videoMain.handler.postDelayed(this, 27);
                        break;
                    }
                    int nextIdx = -1;
                    PlaybackState nextItem = null;
                    for (int i = videoMain.selectedIndex + 1; i < videoMain.trackCount; i++) {
                        PlaybackState it = (PlaybackState) videoMain.tracks.get(i);
                        if (pos < it.speed * 1000.0) break;
                        nextItem = it;
                        nextIdx = i;
                    }
                    if (nextItem != null && nextIdx != videoMain.selectedIndex) {
                        // Pausing here sets pendingSeek, which holds later ticks out of the track
                        // logic until it is cleared.
                        if (videoMain.trackStarted && !videoMain.readTextContinue) {
                            videoMain.trackStarted = false;
                            videoMain.pendingSeek = true;
                            videoMain.playButton.setImageResource(R.drawable.ic_bottom_play);
                            videoMain.playButton.setTag(1);
                            videoMain.videoView.pause();
                        } else {
                            Log.i("Video", "POS:" + pos + "GO:" + nextIdx + "###################");
                            videoMain.selectTrack(videoMain, nextIdx);
                        }
                    }
                    videoMain.updateProgressText(videoMain.videoView.duration, pos);
                    videoMain.handler.postDelayed(this, 27);
                    break;
                }
                videoMain.handler.postDelayed(this, 27);
                break;
            // Any kind not matched above, including negative or larger values, lands here: the
            // progress display is filled to showDelayMs and the record label and icon are reset as
            // in case 13.
            default:
                CountdownButtonHolder countdownButtonHolder17 = (CountdownButtonHolder) target;
                ((RecordClickListener)countdownButtonHolder17.quaternary).main.updateProgressText(((RecordClickListener)countdownButtonHolder17.quaternary).main.showDelayMs,((RecordClickListener)countdownButtonHolder17.quaternary).main.showDelayMs);
                ((RecordClickListener)countdownButtonHolder17.quaternary).main.recordText.setText("点击录音");
                ((RecordClickListener)countdownButtonHolder17.quaternary).main.recordIcon.setImageLevel(1);
                break;
        }
    }
}
