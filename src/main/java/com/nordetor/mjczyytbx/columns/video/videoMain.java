/*
 * Plays one lesson item (video, or audio shown over rotating pictures) beside a list of timed
 * lines, with a read-along panel where each line can be recorded and its score shown as five
 * shields. onViewCreated binds the views and creates the recording player and a temp folder. It
 * then either requests the unit's media list (func 80) or loads the current item at once.
 * loadCurrentTrack requests the line list (func 81) and starts playback through playVideo, and
 * handleResult turns each reply into line entries or a media entry. selectTrack and
 * onActivityResult both move the selection, keeping selectedIndex, each line's finished flag and
 * the adapter's selectedPosition in step. The state is in public fields shared with the listener
 * objects built here, each of which is given this fragment.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.VideoNextClickListener;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.IntroClickListener;
import unnamed.ShareClickListener;
import unnamed.TaskRunner;
import unnamed.PlayRecordClickListener;
import unnamed.ItemClickListener;
import unnamed.AudioRecorder;
import unnamed.LyricClickListener;
import unnamed.PlaybackState;
import unnamed.PlayAudioClickListener;
import unnamed.UiTaskRunner;
import unnamed.MainFragment;
import unnamed.PronunClickListener2;
import unnamed.RecordClickListener;
import unnamed.VideoPlayClickListener;
import unnamed.CompletionListener2;
import unnamed.ListHolder;
import unnamed.FavoriteClickListener;
import unnamed.BitmapUtils;
import unnamed.MultiTargetCountDownTimer;
import unnamed.MediaSeekBarListener;
import unnamed.ItemAdapter;
import unnamed.PreparedDispatcher;
import unnamed.ActionTouchListener;
import unnamed.ErrorListener2;

/**
 * Fragment that owns the player, the line list and the recording state for the unit item picked by
 * StudyingIndex.
 */
public class videoMain extends MainFragment {
    /** 歌曲封面图片资源列表 */
    public static final int[] singingPics = {R.drawable.pic_singing_1, R.drawable.pic_singing_2,
            R.drawable.pic_singing_3, R.drawable.pic_singing_4, R.drawable.pic_singing_5,
            R.drawable.pic_singing_6, R.drawable.pic_singing_7, R.drawable.pic_singing_8,};

    /** 当前单位信息 */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    /** 字幕显示模式 */
    public int showTextMode;
    /** 播放完成后的操作模式 */
    public int onCompleteMode;
    /** 是否播放原片原声 */
    public boolean originalSound;
    /** 跟读时是否继续播放 */
    public boolean readTextContinue;

    /** 字幕轨道列表控件 */
    public ListView trackList;
    /** 字幕轨道列表适配器 */
    public ItemAdapter trackAdapter;
    /** 字幕轨道列表中的字幕数量 */
    public int trackCount;
    /**
     * Raw list of line entries, shared with trackAdapter and filled by handleResult for func 81;
     * trackCount mirrors its size, and selectTrack and onActivityResult check every index against
     * trackCount.
     */
    public ArrayList tracks;

    /** 当前选中的字幕序号 */
    public int selectedIndex;

    /** 播放录音用的媒体播放器 */
    public MediaPlayer mediaPlayer;
    /** 播放用的自定义视频控件 */
    public CustomVideoView videoView;
    /**
     * For audio items playVideo shows it and cycles singingPics; for video it is hidden and its
     * pending switch task is removed. onViewCreated sizes it, and videoView reuses its layout
     * params.
     */
    public AutoSwitchImageView imageView;

    /** 播放用的进度条 */
    public SeekBar seekBar;
    /**
     * Its tag follows the play state as set in this class: 0 with the pause icon, 1 with the play
     * icon after onPause, and -1 before anything has played.
     */
    public ImageButton playButton;
    /**
     * Kept in a field so updateProgressText can detach it while setting progress from code and
     * attach it again afterwards.
     */
    public MediaSeekBarListener seekbarListener;

    /** 显示播放进度的文本控件 */
    public TextView txProgress;
    /**
     * Shows the total duration while txStart shows a fixed 0:00.000; both use the m:ss.mmm format
     * written by updateProgressText.
     */
    public TextView txEnd;
    public TextView txStart;

    /** 字幕、简介的选项卡按钮 */
    public TextView lyricTab;
    /**
     * Hidden when MainApp.adPaused is set and adController.m_actived is not, or when the item has
     * no Script text; otherwise it is shown and given a click listener.
     */
    public TextView introTab;
    /** 歌曲简介文本控件 */
    public TextView introText;

    /** 收藏按钮 */
    public Button favoriteButton;
    /** 全屏显示视频按钮 */
    public Button fullScreenButton;

    /** 跟读区域控件 */
    public LinearLayout pronunLayout;
    /** 跟读按钮 */
    public Button btPronun;
    /** 跟读文本控件 */
    public TextView pronunText;
    /** 获取跟读分数的圆形进度条 */
    public ProgressBar pbGetScore;
    /** 录音按钮的图标和文字 */
    public ImageView recordIcon;
    /**
     * showTrack and resetRecording both reset it to the tap-to-record prompt, with recordIcon at
     * level 1.
     */
    public TextView recordText;
    /** 播放录音按钮的图标和文字 */
    public ImageView playRecordIcon;
    /**
     * showTrack sets it from whether the line's recording file exists and is non-empty: level 1
     * for playIcon if so, 0 if not.
     */
    public TextView playRecordText;
    /** 打分的文本 */
    public TextView scoreText;
    /**
     * Made visible on every showTrack call, either directly or through resetShields, so the row
     * shows even for unscored lines.
     */
    public LinearLayout shieldLayout;
    /** 打分的5个盾牌图标 */
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;

    /** 恢复播放的位置（毫秒） */
    public int resumePosition;

    /** 倒计时定时器 */
    public MultiTargetCountDownTimer countDownTimer;
    /** 录音器 */
    public AudioRecorder audioRecorder;
    /** 当前录音文件路径 */
    public String recordedFile;
    /** 当前窗口布局填充器 */
    public LayoutInflater inflater;
    /** 是否录音模式 */
    public boolean inRecordMode;
    /** 录音状态 */
    public int recordState;
    /** 音频文件缓存路径 */
    public String audioDir;

    /** 播放视频的时间定时器任务Runner */
    public UiTaskRunner uiRunner;

    /**
     * Length of the current line in milliseconds plus 100, never below 1000, as computed by
     * showTrack.
     */
    public int showDelayMs;
    /**
     * Copied from the item's MediaType by loadCurrentTrack before playVideo runs; 1 selects the
     * audio layout and any other value the video layout.
     */
    public int mediaType;

    /**
     * Bound to the main looper in onViewCreated; playVideo posts uiRunner on it and onDestroyView
     * removes it.
     */
    public Handler handler;

    /**
     * Kept as a field as well as being set on playButton, so this fragment holds the same listener
     * instance.
     */
    public PlayAudioClickListener playAudioListener;

    /**
     * Set true whenever a line is chosen, by selectTrack or by onActivityResult when the returned
     * position falls in another line; onViewCreated starts it false.
     */
    public boolean playingTrack;
    public boolean loading;
    /**
     * Set true by selectTrack and false by onViewCreated.
     */
    public boolean trackStarted;
    /**
     * Cleared by selectTrack and by onViewCreated.
     */
    public boolean pendingSeek;
    /**
     * Cleared at the start of onActivityResult and again each time loadCurrentTrack finishes
     * setting up an item.
     */
    public boolean resultHandled;

    /** 切换选中字幕 */
    public static void selectTrack(videoMain camera, int index) {
        // Nothing changes while the video player has no MediaPlayer, while recordState is not 0,
        // or after playback has completed.
        if (camera.videoView.mediaPlayer == null || camera.recordState != 0
                || camera.videoView.completed) return;
        // An empty list or a negative index is ignored; an index past the end only redraws the
        // list, so the current selection stays.
        if (camera.trackCount <= 0 || index < 0) return;
        if (index >= camera.trackCount) {
            camera.trackAdapter.notifyDataSetInvalidated();
            return;
        }
        // A null entry is skipped before any flag or selection is touched.
        PlaybackState selected = (PlaybackState) camera.tracks.get(index);
        if (selected == null) return;
        camera.trackStarted = true;
        camera.pendingSeek = false;
        // In record mode the previous take is dropped: recordedFile is cleared, resetRecording
        // stops any timer, recorder or recording playback, and the panel is refilled for the new
        // line.
        if (camera.inRecordMode) {
            camera.recordedFile = "";
            camera.resetRecording();
            camera.showTrack(selected);
        }

        // Choosing a line always resumes playback, so the button shows pause and its tag becomes
        // 0.
        camera.playButton.setImageResource(R.drawable.ic_pause);
        camera.playButton.setTag(0);

        // speed holds the line's start in seconds and is turned into milliseconds for seekTo, so a
        // start of 12.34 seeks to 12340.
        camera.playingTrack = true;
        // 跳转到选中字幕开始播放
        camera.videoView.seekTo((int) (selected.speed * 1000.0));
        // finished serves as the selected marker: it is cleared on the old line when that index is
        // still in range and set on the new one, so the two lines do not both keep it.
        if (camera.selectedIndex >= 0 && camera.selectedIndex < camera.trackCount) {
            PlaybackState prevTrack = (PlaybackState) camera.tracks.get(camera.selectedIndex);
            if (prevTrack != null && prevTrack.finished) {
                prevTrack.finished = false;
            }
        }
        camera.selectedIndex = index;
        selected.finished = true;
        // 选中列表中新位置
        camera.trackList.setSelectionFromTop(index, 0);
        // The adapter keeps its own selectedPosition, so it must be updated too;
        // notifyDataSetInvalidated makes the list redraw its rows with the new position.
        camera.trackAdapter.selectedPosition = camera.selectedIndex;
        camera.trackAdapter.notifyDataSetInvalidated();

        // A saved recording is played in place of the soundtrack only outside record mode, only
        // when original sound is off, and only if the file at note is an existing, non-empty
        // regular file.
        File audioNoteFile = null;
        if (!camera.inRecordMode && !camera.originalSound) {
            audioNoteFile = new File(selected.note);
            if (!audioNoteFile.exists() || !audioNoteFile.isFile() || audioNoteFile.length() <= 0)
                audioNoteFile = null;
        }

        // 播放选中字幕的录音
        if (audioNoteFile != null) {
            // The video keeps running muted while the recording plays; the else branch sets full
            // volume again, undoing a mute left from an earlier line.
            camera.videoView.mediaPlayer.setVolume(0.0f, 0.0f);
            String audioFilePath = audioNoteFile.getAbsolutePath();
            // reset comes before setDataSource because the player may still hold the previous
            // line's file; prepare is synchronous, so start follows directly.
            camera.mediaPlayer.reset();
            try {
                camera.mediaPlayer.setDataSource(audioFilePath);
                camera.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.mediaPlayer.start();
        }
        else camera.videoView.mediaPlayer.setVolume(1.0f, 1.0f);
    }

    /**
     * Fills the read-along panel for one line: its text, the record prompt, the score text and
     * five shields, and whether a saved take can be played; it also sets showDelayMs.
     */
    public final void showTrack(PlaybackState track) {
        pronunText.setText(track.title);
        recordText.setText("点击录音");
        recordIcon.setImageLevel(1);
        // The line length plus 100 ms, taking the video duration as the end when volume, the end
        // in seconds, is near zero. Start 2.5 and end 6.0 give 3600; start 58.5 with no end in a
        // 60000 ms video gives 1600; a 0.5 s line gives 600, which is raised to 1000 below.
        if (track.volume < 0.001) showDelayMs = (int) (videoView.duration - track.speed * 1000.0 + 100.0);
        else showDelayMs = (int) ((track.volume - track.speed) * 1000.0 + 100.0);
        if (showDelayMs < 1000) showDelayMs = 1000;
        pbGetScore.setVisibility(View.INVISIBLE);
        // count 0 marks a line that is never scored; a score of 0 or more is shown with name and
        // popupText, and the -1 that handleResult sets leaves the text empty.
        if (track.count == 0){
            resetShields();
            scoreText.setText("本句不打分。");
        }
        else if (track.score >= 0) {
            String content = "得分：" + track.name +" "+ track.popupText;
            scoreText.setText(content);
            shieldLayout.setVisibility(View.VISIBLE);
            // Shield n gets the _d image when score is above n-1, so a score of 3 fills the first
            // three and leaves the last two as _u, and any score above 4 fills all five.
            if(track.score > 0) shield1.setImageResource(R.drawable.ic_shield_full_d);
            else shield1.setImageResource(R.drawable.ic_shield_full_u);
            if(track.score > 1) shield2.setImageResource(R.drawable.ic_shield_full_d);
            else shield2.setImageResource(R.drawable.ic_shield_full_u);
            if(track.score > 2) shield3.setImageResource(R.drawable.ic_shield_full_d);
            else shield3.setImageResource(R.drawable.ic_shield_full_u);
            if(track.score > 3) shield4.setImageResource(R.drawable.ic_shield_full_d);
            else shield4.setImageResource(R.drawable.ic_shield_full_u);
            if(track.score > 4) shield5.setImageResource(R.drawable.ic_shield_full_d);
            else shield5.setImageResource(R.drawable.ic_shield_full_u);
        }else{ // 尚无得分
            resetShields();
            scoreText.setText("");
        }


        // The play-recording control depends on the file at note as it is right now, not on any
        // stored flag.
        File voiceRec = new File(track.note);
        if (voiceRec.exists() && voiceRec.isFile() && voiceRec.length() > 0){
            playRecordText.setText("播放录音");
            playRecordIcon.setImageLevel(1);
        }else {
            playRecordText.setText("无录音");
            playRecordIcon.setImageLevel(0);
        }
    }

    /* 获取SharedPreferences值 */
    public final void loadSettings() {
        // Read from the private YSMJFiles preferences, with defaults 0, 0, false and true.
        // onViewCreated calls this before it sends any request, so showTextMode is set before
        // replies build the line list.
        SharedPreferences setting = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        showTextMode = setting.getInt("VideoShowTextMode", 0);
        onCompleteMode = setting.getInt("OnCompleteMode", 0);
        originalSound = setting.getBoolean("VideoOriginalSound", false);
        readTextContinue = setting.getBoolean("VideoReadTextContinue", true);
    }

    /* 处理 ApiRequestTask 完成后的结果 */
    @Override
    public final void handleResult(int func, String resCode, JSONArray array, String message) {
        // func 81 carries the line list, 80 the media list requested when StudyingIndex is
        // negative, and 106 the outcome of a favourite change; other codes are ignored.
        if (func == 81) { // 字幕轨道列表
            if (null != array) {
                // Each row is a positional array: 0 is the integer used in the recording file
                // name, 1 and 2 the start and end in seconds (0 meaning no end), 3 the text, 4 and
                // 5 path and label, and 6 the count; missing cells take the opt defaults.
                for (int j = 0; j < array.length(); j++) {
                    JSONArray jsonItems = array.optJSONArray(j);
                    int progress = jsonItems.optInt(0, 0);
                    double speed = jsonItems.optDouble(1, 0.0);
                    double volume = jsonItems.optDouble(2, 0.0);
                    String title = jsonItems.optString(3, "");
                    String path = jsonItems.optString(4, "");
                    String label = jsonItems.optString(5, "");
                    int count = jsonItems.optInt(6, 0);
                    // Each new entry starts unselected and unscored, with score -1 and empty name
                    // and popupText, which showTrack shows as a blank score.
                    PlaybackState track = new PlaybackState();
                    track.finished = false;
                    track.score = -1;
                    track.name = "";
                    track.popupText ="";
                    track.note = "";
                    track.progress = progress;
                    track.title = title;
                    track.path = path;
                    track.label = label;
                    track.speed = speed;
                    track.volume = volume;
                    track.count = count;
                    track.level = showTextMode;
                    // The recording path is derived from the user id and the line id, so the same
                    // line reuses one file. With user 7 and line 42 this gives audioDir +
                    // "7_42.wav".
                    track.note = audioDir + MainApp.appConfig.m_UserID + "_" + track.progress + ".wav";
                    // Rows are appended to whatever tracks already holds; only onViewCreated
                    // replaces it with an empty list.
                    tracks.add(track);
                }
            }
            // trackCount is refreshed even when array is null, so it matches tracks after every
            // func 81 reply.
            trackCount = tracks.size();
            if (trackCount > 0) {
                trackAdapter.notifyDataSetChanged();
                btPronun.setVisibility(View.VISIBLE);
            }
            else{// 没有字幕
                // With no lines to show, the player is made taller (0.67 of screenWidth instead of
                // 0.45) and read-along is hidden.
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                rl.height = (int) (MainApp.screenWidth * 0.67);
                videoView.setLayoutParams(rl);
                // videoWidth and videoHeight are updated together with the layout, so the stored
                // size matches the taller box.
                videoView.videoWidth = rl.width;
                videoView.videoHeight = rl.height;
                btPronun.setVisibility(View.GONE);
            }
        } else if (func == 80) {// 视频目录
            if (null != array) {
                // A null array does nothing, while an empty one sends the user back to the unit
                // screen.
                if (array.length() > 0) {
                    // Only the first row is used: it becomes a map under the keys that
                    // loadCurrentTrack reads and is appended to the unit's list, and StudyingIndex
                    // is set to 0 before loading.
                    JSONArray jsonItems = array.optJSONArray(0);
                    int videoId = jsonItems.optInt(0, 0);
                    String title = jsonItems.optString(1, "");
                    String fileName = jsonItems.optString(2, "");
                    String fileUrl = jsonItems.optString(3, "");
                    int mediaType = jsonItems.optInt(4, 0);
                    String script = jsonItems.optString(5, "");
                    int part = jsonItems.optInt(6, 0);
                    String subName = jsonItems.optString(7, "");
                    int duration = jsonItems.optInt(8, 0);
                    // UserType comes from the first test that holds: adPaused gives 102, otherwise
                    // m_actived gives 101, otherwise a positive freecount gives 1, and otherwise
                    // it stays 0.
                    int userType = 0;
                    if(MainApp.adPaused) userType = 102;
                    else if (MainApp.adController.m_actived) userType = 101;
                    else if (unitInfo.freecount > 0) userType = 1;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("VideoID", videoId);
                    map.put("VideoName", title);
                    map.put("SubName", subName);
                    map.put("FileName", fileName);
                    map.put("FileURL", fileUrl);
                    map.put("MediaType", mediaType);
                    map.put("UserType", userType);
                    map.put("Script", script);
                    map.put("Part", part);
                    unitInfo.m_videolist.add(map);
                    unitInfo.StudyingIndex = 0;
                    loadCurrentTrack();
                } else
                    activity.navController.navigate(R.id.id_videounit);
            }
        }else if (func == 106) {// 收藏/取消收藏
            // When the unit id is -200 the action is reported as a removal; the message OK counts
            // as success and also sets m_videobookrefresh on the ad controller.
            String str = "收藏";
            if (unitInfo._id == -200) str = "取消收藏";
            String strInfo;
            if (message.equals("OK")) {
                MainApp.adController.m_videobookrefresh = true;
                strInfo = str + "成功。";
            } else strInfo = "未能正确" + str + "，请稍后再试。";
            Toast.makeText(activity, strInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /* 设置播放视频路径 */
    public final void playVideo(String path) {
        // For audio (mediaType 1) the video size is set to 1 by 1 and the image view cycles
        // singingPics in random order. For video the image view is hidden and its pending switch
        // task is removed and cleared, so the pictures stop changing.
        if (mediaType == 1){ // 音频
            imageView.setVisibility(View.VISIBLE);
            videoView.videoWidth = 1;
            videoView.videoHeight = 1;

            imageView.setImageResIds(singingPics);
            imageView.autoSwitching = true;
            imageView.randomOrder = true;
            imageView.scheduleNextSwitch();
        }
        else{ // 视频
            imageView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);

            // 停止图片自动切换
            TaskRunner pendingRunnable = imageView.switchTask;
            if (pendingRunnable != null) {
                imageView.removeCallbacks(pendingRunnable);
                imageView.switchTask = null;
            }
        }
        // The prepared listener is attached before setVideoPath so it is already in place when
        // preparation finishes.
        videoView.setMyPreparedListener(new PreparedDispatcher(25, this));
        // 设置视频地址
        videoView.setVideoPath(path);
        videoView.requestFocus();// 获取焦点
        videoView.start();// 开始播放
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setTag(0);
        // The progress display is reset to position 0 against whatever duration the view holds at
        // this moment.
        updateProgressText(videoView.duration, 0);
        // One timer runner is created per view and later calls reuse it; onDestroyView removes it
        // and sets it back to null.
        if(uiRunner == null){
            uiRunner = new UiTaskRunner(17, this);
            handler.postDelayed(uiRunner, 0L); // 定时器
        }
    }

    /* 处理返回的播放位置 */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads a playback position in milliseconds from the extra named result; missing data or
        // extras count as 0.
        resultHandled = false;
        int result;
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) result = 0;
            else result = bundle.getInt("result", 0);
        }else
            result = 0;
        // Positions within 100 ms of either end are ignored, so nothing is resumed; with a 60000
        // ms video only 101 to 59899 are accepted.
        if ((result <= 100) || (result >= (videoView.duration - 100))) return;
        resumePosition = result;
        // With no lines the video just seeks and shows pause, and the selection logic below is
        // skipped.
        if (trackCount <= 0) {
            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setTag(0);
            videoView.seekTo(result);
            return;
        }
        PlaybackState findTrack = null;
        int findIndex = -1;
        // Picks the first line whose end comes after the position, taking the end from volume in
        // milliseconds or from the video duration when volume is near zero. With ends of 3.2 s and
        // 7.5 s, a position of 5000 gives index 1.
        for (int i = 0; i < trackCount; i++) {
            PlaybackState track = (PlaybackState) tracks.get(i);
            int vol;
            // 没有结束时间时以视频时长作为结束时间
            if (track.volume < 0.001) vol = videoView.duration;
            else vol = (int) (track.volume * 1000.0);
            if (result < vol) {
                findTrack = track;
                findIndex = i;
                break;
            }
        }
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setTag(0);
        videoView.seekTo(result);
        // If no line ends after the position, or the found line is already selected, only the seek
        // happens. Otherwise the selection moves as in selectTrack, without changing volume or
        // playing a recording, and the panel is refilled only in record mode.
        if((findTrack != null) && (findIndex != selectedIndex)){
            playingTrack = true;
            if (selectedIndex >= 0 && selectedIndex < trackCount) {
                PlaybackState prevTrack = (PlaybackState) tracks.get(selectedIndex);
                if (prevTrack != null && prevTrack.finished) {
                    prevTrack.finished = false;
                }
            }
            selectedIndex = findIndex;
            findTrack.finished = true;
            trackList.setSelectionFromTop(selectedIndex, 0);
            trackAdapter.selectedPosition = selectedIndex;
            trackAdapter.notifyDataSetInvalidated();
            if(inRecordMode) showTrack(findTrack);
        }
    }

    /* 视频播放器创建时加载布局 */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inflater is stored and pageName is set here, before the view is returned.
        this.inflater = inflater;
        pageName = "VideoMain";
        return inflater.inflate(R.layout.fragment_videomain, group, false);
    }

    @Override
    public final void onDestroyView() {
        // Releases the objects this class creates: the timer runner, the recording player, the
        // countdown timer and the recorder. Each is set to null after release so it is not
        // released twice, and then the temp recording folder is cleared.
        super.onDestroyView();

        // 移除 UiTaskRunner
        if (handler != null && uiRunner != null){
            handler.removeCallbacks(uiRunner);
            uiRunner = null;
        }

        // 停止并释放 MediaPlayer 资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 释放计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 释放录音器
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }

        // 清理录音临时目录
        BitmapUtils.clearDirectory(audioDir);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is stored before pausing so onResume can seek back to it, and the button
        // shows play with tag 1.
        resumePosition = videoView.getCurrentPosition();
        playButton.setImageResource(R.drawable.ic_bottom_play);
        playButton.setTag(1);
        videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumePosition is -1 from onViewCreated until onPause or onActivityResult stores a
        // position, so resuming before then issues no seek.
        if (resumePosition > 0) {
            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setTag(0);
            videoView.seekTo(resumePosition);
        }
    }

    /* 视频播放器创建时初始化各控件 */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackList = (ListView) rootView.findViewById(R.id.lvTracklist);
        shieldLayout = (LinearLayout) rootView.findViewById(R.id.llShield);
        pronunLayout = (LinearLayout) rootView.findViewById(R.id.llPronun);
        btPronun = (Button) rootView.findViewById(R.id.btPronun); // 跟读
        pronunText = (TextView) rootView.findViewById(R.id.tvPronunText);
        recordIcon = (ImageView) rootView.findViewById(R.id.ivRecord);
        recordText = (TextView) rootView.findViewById(R.id.tvRecord);
        playRecordIcon = (ImageView) rootView.findViewById(R.id.ivPlayrecord);
        playRecordText = (TextView) rootView.findViewById(R.id.tvPlayrecord);
        scoreText = (TextView) rootView.findViewById(R.id.tvScore);
        shield1 = (ImageView) rootView.findViewById(R.id.ivShield1);
        shield2 = (ImageView) rootView.findViewById(R.id.ivShield2);
        shield3 = (ImageView) rootView.findViewById(R.id.ivShield3);
        shield4 = (ImageView) rootView.findViewById(R.id.ivShield4);
        shield5 = (ImageView) rootView.findViewById(R.id.ivShield5);
        pbGetScore = (ProgressBar) rootView.findViewById(R.id.pbGetscore);
        playButton = (ImageButton) rootView.findViewById(R.id.ibtPalyAudio);
        txProgress = (TextView) rootView.findViewById(R.id.tvProgress);
        txEnd = (TextView) rootView.findViewById(R.id.tvEnd);
        seekBar = (SeekBar) rootView.findViewById(R.id.sbVideo);
        txStart = (TextView) rootView.findViewById(R.id.tvStart);
        ImageButton btPrevious = (ImageButton) rootView.findViewById(R.id.ibtPrevious);
        ImageButton btNext = (ImageButton) rootView.findViewById(R.id.ibtNext);
        LinearLayout llRecord = (LinearLayout) rootView.findViewById(R.id.llRecord);
        LinearLayout llPlayrecord = (LinearLayout) rootView.findViewById(R.id.llPlayrecord);
        videoView = (CustomVideoView) rootView.findViewById(R.id.vvVideo);
        // 可自动切换的图片布局
        imageView = (AutoSwitchImageView) rootView.findViewById(R.id.aiImage);
        lyricTab = (TextView) rootView.findViewById(R.id.tab_tvlyric);
        introTab = (TextView) rootView.findViewById(R.id.tab_tvintro);
        introText = (TextView) rootView.findViewById(R.id.tv_introduce);
        favoriteButton = (Button) rootView.findViewById(R.id.btAddsong);
        fullScreenButton = (Button) rootView.findViewById(R.id.btFullScreen);
        // 加载播放器大小
        FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The image view's layout params sizing (0.45 of screenWidth) is reused below for the
        // video view, so both share one size.
        rl.height = (int) (MainApp.screenWidth * 0.45);
        imageView.setLayoutParams(rl);
        imageView.setMaxWidth(rl.width);
        imageView.setMaxHeight(rl.height);

        // Recordings go in a temp folder per book under the app files dir. If that folder is
        // missing and cannot be created, setup stops here, before the player, listeners, adapter
        // or request are set up.
        audioDir = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audiotemp/";
        File audioDirFile = new File(audioDir);
        // 无法创建录音的临时文件夹，就不播放
        if (!audioDirFile.exists()) {
            if (!audioDirFile.mkdirs()) return;
        }

        // Initial state: no line selected, no resume point, all flags off, and an empty list that
        // trackAdapter shares below.
        selectedIndex = -1;
        resumePosition = -1;
        playingTrack = false;
        loading = false;
        trackStarted = false;
        pendingSeek = false;
        // This player plays recordings only; the video uses its own player inside videoView. Both
        // players get completion and error listeners, told apart by the argument 0 or 1.
        mediaPlayer = new MediaPlayer();
        // btPronun's tag starts as false while the read-along panel starts hidden.
        btPronun.setTag(false);
        tracks = new ArrayList();
        trackCount = 0;
        playButton.setTag(-1);
        mediaPlayer.setOnCompletionListener(new CompletionListener2(this, 0));
        mediaPlayer.setOnErrorListener(new ErrorListener2(this, 0));
        pronunLayout.setVisibility(View.GONE);
        pbGetScore.setVisibility(View.INVISIBLE);
        Button btSettings = (Button) rootView.findViewById(R.id.btSettings);
        btSettings.setOnClickListener(new ListHolder(this, btSettings));
        loadSettings();

        // 设置跟读按钮点击事件
        btPronun.setOnClickListener(new PronunClickListener2(this));
        // 设置录音按钮和播放录音按钮点击事件
        llRecord.setOnClickListener(new RecordClickListener(this));
        llPlayrecord.setOnClickListener(new PlayRecordClickListener(this));

        // 设置字幕列表子项点击事件
        trackList.setOnItemClickListener(new ItemClickListener(this, 9));

        // 设置播放按钮点击事件
        playAudioListener = new PlayAudioClickListener(this);
        playButton.setOnClickListener(playAudioListener);

        // 设置进度条调整监听器
        seekbarListener = new MediaSeekBarListener(6, this);
        seekBar.setOnSeekBarChangeListener(seekbarListener);
        seekBar.setOnTouchListener(new ActionTouchListener(13, this));

        // 上一句、下一句按钮点击事件
        btPrevious.setOnClickListener(new VideoPlayClickListener(this));
        btNext.setOnClickListener(new VideoNextClickListener(this));

        ProgressBar pbLoading = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        // The video view takes the image view's layout params, so both have the 0.45 screen-width
        // height until a func 81 reply with no lines makes the video taller.
        videoView.setLoadingView(pbLoading, 0);
        videoView.setLayoutParams(rl);
        videoView.videoWidth = rl.width;
        videoView.videoHeight = rl.height;
        videoView.setOnCompletionListener(new CompletionListener2(this, 1));
        videoView.setOnErrorListener(new ErrorListener2(this, 1));
        // handler is created only here, and playVideo needs it when it posts uiRunner.
        handler = new Handler(Looper.getMainLooper());
        // The adapter gets the same tracks list object, so rows that handleResult appends appear
        // after notifyDataSetChanged.
        trackAdapter = new ItemAdapter(this, tracks, 2);
        trackList.setAdapter(trackAdapter);

        // A negative StudyingIndex means no item is chosen yet, so the media list is requested and
        // handleResult for func 80 calls loadCurrentTrack; otherwise the item loads straight away.
        if (unitInfo.StudyingIndex < 0){
            // 请求API功能80，获取视频目录信息
            new ApiRequestTask(activity).getVideoList(
                    String.valueOf(80), String.valueOf(MainApp.adController.m_BookID), String.valueOf(unitInfo._id));
        }else
            loadCurrentTrack(); // 播放视频
    }

    /* 更新显示视频播放进度 */
    public final void updateProgressText(int duration, int progress) {
        // Sets the bar's maximum to duration and writes both times as m:ss.mmm; 125678 ms gives 2
        // minutes, 125 - 120 = 5 seconds and 678 ms, so 2:05.678.
        txStart.setText("0:00.000");
        seekBar.setMax(duration);

        int minutes = duration / 60000;
        int seconds = (duration / 1000) - (minutes * 60);
        int milliSeconds = duration % 1000;
        txEnd.setText(String.format(Locale.CHINESE, "%d:%02d.%03d", minutes, seconds, milliSeconds));

        // The change listener is detached while progress is set, so this update from code does not
        // reach the listener as a user seek; it is then attached again.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(seekbarListener);
        minutes = progress / 60000;
        seconds = (progress / 1000) - (minutes * 60);
        milliSeconds = progress % 1000;
        txProgress.setText(String.format(Locale.CHINESE, "%d:%02d.%03d", minutes, seconds, milliSeconds));
    }

    // 恢复默认盾牌显示
    public final void resetShields(){
        // Sets all five shields to the _u image and shows the row; showTrack calls it for unscored
        // lines and for lines with no score yet.
        shield1.setImageResource(R.drawable.ic_shield_full_u);
        shield2.setImageResource(R.drawable.ic_shield_full_u);
        shield3.setImageResource(R.drawable.ic_shield_full_u);
        shield4.setImageResource(R.drawable.ic_shield_full_u);
        shield5.setImageResource(R.drawable.ic_shield_full_u);
        shieldLayout.setVisibility(View.VISIBLE);
    }

    // 重置录音按钮状态
    public final void resetRecording(){
        // Returns to idle with recordState 0, which selectTrack needs before it switches lines. It
        // then cancels the countdown, stops and drops the recorder, and stops any recording
        // playback.
        recordState = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (audioRecorder != null) {
            // An IllegalStateException from stop is printed, and the recorder is dropped either
            // way.
            try {
                audioRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecorder = null;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        recordText.setText("点击录音");
        recordIcon.setImageLevel(1);
    }

    /* 加载当前视频 */
    public final void loadCurrentTrack() {
        // A missing list or an index outside it sends the user back to the unit screen, and
        // nothing else here runs.
        if (unitInfo.m_videolist == null)
            activity.navController.navigate(R.id.id_videounit);
        else if ((unitInfo.StudyingIndex < 0) || unitInfo.StudyingIndex >= unitInfo.m_videolist.size())
            activity.navController.navigate(R.id.id_videounit);
        else { // 加载选中的视频项
            HashMap<String, Object> video = (HashMap<String, Object>) unitInfo.m_videolist.get(unitInfo.StudyingIndex);
            // VideoID and MediaType go through String.valueOf, so they parse whether stored as
            // Integer or String; a missing key gives the text null, which fails to parse and
            // leaves 0.
            int videoId = 0;
            try {
                videoId = Integer.parseInt(String.valueOf(video.get("VideoID")));
            } catch (NumberFormatException e) {
            }
            int type = 0;
            try {
                type = Integer.parseInt(String.valueOf(video.get("MediaType")));
            } catch (NumberFormatException e) {
            }
            mediaType = type;
            String videoTitle = (String) video.get("VideoName");
            activity.setTitles(unitInfo.unitname, videoTitle);
            // 请求API功能81，获取视频字幕轨道信息
            ApiRequestTask trackTask = new ApiRequestTask(activity);
            // The line-list request carries funcid 81 and the video id; signAndSerialize runs on
            // these params before the request type and URL are set, and the task runs on
            // ApiRequestTask.cachedExecutor.
            HashMap params = new HashMap();
            params.put("funcid", String.valueOf(81));
            params.put("videoid", String.valueOf(videoId));
            trackTask.signAndSerialize(params);
            trackTask.requestType = 1;
            trackTask.url = "https://app.example/v3/Lesson/videotrack";
            trackTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
            // Stores a summary string under ItemStudied followed by activity.selectedIndex, so
            // each position keeps its own entry.
            SharedPreferences.Editor playPrefs = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
            playPrefs.putString("ItemStudied" + activity.selectedIndex, "您学习了歌曲 " + videoTitle);
            playPrefs.apply();
            String fileName = (String) video.get("FileName");
            // A file name shorter than three characters means nothing is played. Otherwise the
            // cached copy under videoCacheDir, named book id, underscore and file name, plays if
            // present and non-empty. If not, the remote URL with the file name appended goes
            // through the proxy server, but only when both values are non-empty.
            if (fileName != null && fileName.length() > 2) {
                String videoPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + fileName;
                File videoFile = new File(videoPath);
                if (videoFile.exists() && videoFile.isFile() && videoFile.length() > 0)
                    playVideo(videoPath);
                else {
                    String fileUrl = (String) video.get("FileURL");
                    String fileFromMap = (String) video.get("FileName");
                    if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileFromMap)) {
                        playVideo(MainApp.getProxyServer().getProxyUrl(fileUrl + "&filename=" + fileFromMap));
                    }
                }
            }
            // When adPaused is set and m_actived is not, the intro tab and text are hidden.
            // Otherwise the tab appears only when Script has text, which is rendered as HTML with
            // clickable links.
            if(MainApp.adPaused && !MainApp.adController.m_actived){
                introText.setVisibility(View.GONE);
                introTab.setVisibility(View.GONE);
            }else{
                introText.setMovementMethod(LinkMovementMethod.getInstance());
                String introduce = (String) video.get("Script");
                if (TextUtils.isEmpty(introduce)) introTab.setVisibility(View.GONE);
                else {
                    introText.setText(Html.fromHtml(introduce));
                    introTab.setVisibility(View.VISIBLE);
                    introTab.setOnClickListener(new IntroClickListener(this));
                    lyricTab.setOnClickListener(new LyricClickListener(this));
                }
            }
            Drawable firstIcon;
            // The label and icon follow the same -200 test as the func 106 message;
            // setCompoundDrawables uses the drawable's bounds as set, so they are set to the
            // App_size_dp24 size first.
            if (unitInfo._id == -200) { // 取消收藏的按钮
                favoriteButton.setText("取消");
                firstIcon = this.getResources().getDrawable(R.drawable.ic_remove_word);
            } else { // 收藏的按钮
                favoriteButton.setText("收藏");
                firstIcon = this.getResources().getDrawable(R.drawable.ic_add_word);
            }
            int pxSize = this.getResources().getDimensionPixelSize(R.dimen.App_size_dp24);
            firstIcon.setBounds(0, 0, pxSize, pxSize);
            favoriteButton.setCompoundDrawables(null, firstIcon, null, null);
            // The favourite listener gets videoId, which is 0 if parsing failed above.
            favoriteButton.setOnClickListener(new FavoriteClickListener(this, videoId));
            resultHandled = false;
            fullScreenButton.setOnClickListener(new ShareClickListener(this, videoTitle));
        }
    }
}
