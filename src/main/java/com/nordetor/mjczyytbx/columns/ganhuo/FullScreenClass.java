/*
 * Full-screen player for a lesson. It plays the media URL passed in the launching Intent, either
 * as audio with slide images (lessonType 0) or as video in a CustomVideoView. onCreate reads the
 * extras, wires the completion, error, prepared, play, seek and full-screen listeners, starts
 * playback and posts a TaskRunner on a main-thread Handler. seekAndPlay and updateCurrentSlide
 * keep the slide and exercise cursors in step with a new playback position, and
 * updateProgressDisplay formats times as m:ss.t. onPause and onResume save and restore only the
 * video position, and onDestroy removes the posted runner and releases the audio player.
 */
package com.nordetor.mjczyytbx.columns.ganhuo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ApiRequestTask;
import unnamed.CompletionListener3;
import unnamed.ExerciseDialog;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.FullScreenClickListener;
import unnamed.SoundErrorListener;
import unnamed.MediaSeekBarListener;
import unnamed.FullScreenPlayClickListener;
import com.nordetor.mjczyytbx.userdata.SlideData;
import unnamed.FullScreenPreparedListener;
import unnamed.TaskRunner;
import unnamed.SlideDownloadCallback;
import unnamed.ImageDownloadTask;
import unnamed.StringUtils;
import unnamed.VideoErrorListener;

public class FullScreenClass extends BaseActivity {
    /**
     * Both lists come from serialized Intent extras and may stay null. slideList holds SlideData
     * and exerciseList holds ExerData. The lookups below stop at the first later time, so they
     * rely on each list being in ascending time order.
     */
    public ArrayList slideList,exerciseList;
    public Handler handler;
    public ImageView playButton,slideImage;
    public TextView progressTextView,startTimeView,endTimeView;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    // 视频控件
    public CustomVideoView videoView;
    public MediaPlayer audioPlayer;
    public ExerciseDialog bookHelper;
    // 滑动状态
    public boolean isSeeking,isVideoReady;
    /**
     * pausedPosition starts at -1 and is set only in onPause for video. startTime is the
     * currenttime extra, or 0 if that extra is absent.
     */
    public int startTime,pausedPosition,pendingSeekTime,lessonType;
    public String slidePath,mediaUrl,basePath;
    public TaskRunner progressRunnable;

    /**
     * Index into exerciseList set by updateCurrentSlide: the first exercise still ahead of the
     * position, or the list size when none remains; it is -1 before any update.
     */
    public int currentSlideIndex;
    /**
     * nextSlideIndex and nextSlideTime point at the first slide in slideList that starts after the
     * current position. seekAndPlay leaves them unchanged when no later slide exists.
     */
    public int nextSlideIndex;
    public int nextSlideTime;
    public int nextExerciseTime;

    /**
     * Read once when the activity object is constructed; reassigning m_CurrentUnit afterwards does
     * not change this field.
     */
    public final BookInfo.UnitInfo unitInfo= MainApp.adController.m_CurrentUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns right after the base onCreate when initialized is false. onDestroy makes the
        // same check, so it never touches fields left unset here.
        if(!initialized) return;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fullscreenclass);
        playButton=findViewById(R.id.ivPalyAudio);
        progressTextView=findViewById(R.id.tvProgress);
        endTimeView=findViewById(R.id.tvEnd);
        seekBar=findViewById(R.id.sbVideo);
        startTimeView=findViewById(R.id.tvStart);
        videoView=findViewById(R.id.vvVideo);
        slideImage=findViewById(R.id.ivSlide);
        loadingBar=findViewById(R.id.pbLoading);
        TextView fullScreen=findViewById(R.id.tvFullScreen);
        videoView.setLoadingView(loadingBar,View.GONE);
        // Local folder for slide images, built from filesDir, "/book", the book id and "/lesson/".
        // Each slide's photo name is appended to it.
        basePath= StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/lesson/");
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null) {
                if (bundle.containsKey("url"))
                    mediaUrl = bundle.getString("url");
                if (bundle.containsKey("slidlist")) {
                    slideList = (ArrayList) bundle.getSerializable("slidlist");
                }
                if (bundle.containsKey("exerlist")) {
                    exerciseList = (ArrayList) bundle.getSerializable("exerlist");
                }
                startTime = bundle.getInt("currenttime", 0);
            }
        }
        currentSlideIndex=-1;
        nextExerciseTime=-1;
        // The lesson type comes from the entry at StudyingIndex in the unit's class list, not from
        // the Intent: 0 selects audio with slides, and any other value selects video.
        lessonType=(Integer) unitInfo.m_classlist.get(unitInfo.StudyingIndex).get("LessonType");
        // With no URL there is nothing to play, so the activity shows a toast and finishes before
        // any player or runner is created.
        if(TextUtils.isEmpty(mediaUrl)){
            Toast.makeText(this, "没有媒体文件。", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        nextSlideIndex=0;
        nextSlideTime=0;
        pausedPosition=-1;
        // The play button's tag carries the playback state: -1 not started, 0 playing, 1 paused.
        playButton.setTag(-1);
        if(lessonType==0){//音频
            slideImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }else{
            slideImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }
        // The video view's listeners are set for both lesson types with a trailing argument of 0,
        // while the audio player's listeners below use 1.
        videoView.setOnCompletionListener(new CompletionListener3(this,0));
        videoView.setOnErrorListener(new VideoErrorListener(7, this));
        videoView.setMyPreparedListener(new FullScreenPreparedListener(this,0));
        if(lessonType==0){
            audioPlayer=new MediaPlayer();
            audioPlayer.setOnCompletionListener(new CompletionListener3(this,1));
            // 设置MediaPlayer错误事件监听器
            audioPlayer.setOnErrorListener(new SoundErrorListener(5));
            audioPlayer.setOnPreparedListener(new FullScreenPreparedListener(this,1));
        }
        handler=new Handler(Looper.getMainLooper());
        isVideoReady=false;
        if(lessonType==0){
            videoView.setVisibility(View.GONE);
            slideImage.setVisibility(View.VISIBLE);
            try {
                // prepare() blocks on the main thread until the source is ready, and start()
                // follows it.
                audioPlayer.setDataSource(mediaUrl);
                audioPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioPlayer.start();
        }else{
            videoView.setLoadingView(loadingBar,View.VISIBLE);
            videoView.setVideoPath(mediaUrl);
            videoView.requestFocus();
            videoView.start();
        }
        playButton.setImageResource(R.drawable.ic_pause_accent);
        playButton.setTag(0);
        // The runner is posted on the main looper with zero delay. onDestroy removes it, and the
        // null check prevents a second post.
        if(progressRunnable==null) {
            progressRunnable=new TaskRunner(15,this);
            handler.postDelayed(progressRunnable, 0);
        }
        playButton.setOnClickListener(new FullScreenPlayClickListener(this));
        seekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(1,this));
        fullScreen.setOnClickListener(new FullScreenClickListener(this));
    }
    /**
     * Writes the total and current times, e.g. a duration of 125340 gives 125340/60000 = 2
     * minutes, 125 - 120 = 5 seconds and 1253 % 10 = 3 tenths, shown as 2:05.3. The seek bar's max
     * is the duration and its progress is the current position.
     */
    public static void updateProgressDisplay(FullScreenClass activity, int duration, int currentPosition) {
        String text="0:00.0";
        activity.startTimeView.setText(text);
        activity.seekBar.setMax(duration);
        text=String.format(
                Locale.CHINESE,
                "%d:%02d.%01d",
                duration/60000,
                (duration/1000)-(duration/60000)*60,
                duration/100%10
        );
        activity.endTimeView.setText(text);
        activity.seekBar.setProgress(currentPosition);
        text=String.format(
                Locale.CHINESE,
                "%d:%02d.%01d",
                currentPosition/60000,
                (currentPosition/1000)-(currentPosition/60000)*60,
                currentPosition/100%10
        );
        activity.progressTextView.setText(text);
    }

    public static void seekAndPlay(FullScreenClass activity, int progress) {
        // For audio lessons the player always seeks and starts again. For video, the view seeks
        // only once its media player exists and is not preparing; otherwise nothing happens.
        if(activity.lessonType==0) {
            activity.playButton.setImageResource(R.drawable.ic_pause_accent);
            activity.playButton.setTag(0);
            activity.audioPlayer.seekTo(progress);
            activity.audioPlayer.start();
            if(activity.slideList!=null) {
                // last slide that starts at or before the new position
                SlideData item=null;
                // Also records the first slide that starts after progress, e.g. slide times 0,
                // 10000 and 20000 with progress 15000 keep the slide at 10000 and set
                // nextSlideIndex 2 and nextSlideTime 20000.
                for(int i=0;i<activity.slideList.size();i++){
                    SlideData next=(SlideData) activity.slideList.get(i);
                    if(next.slidetime>progress){
                        activity.nextSlideIndex=i;
                        activity.nextSlideTime=next.slidetime;
                        break;
                    }
                    item=next;
                }
                // The image is reloaded only when the chosen slide's path differs from the one
                // already shown. A file already on disk is set directly; otherwise
                // ImageDownloadTask gets the photo URL and the target path, and
                // SlideDownloadCallback handles the result.
                if(item!=null&&(activity.slidePath==null||!activity.slidePath.equals(activity.basePath+item.photo))) {
                    activity.slidePath=activity.basePath+item.photo;
                    File file=new File(activity.slidePath);
                    if(file.exists())
                        activity.slideImage.setImageURI(Uri.fromFile(file));
                    else
                        new ImageDownloadTask(new SlideDownloadCallback(activity))
                                .executeOnExecutor(ApiRequestTask.cachedExecutor,new String[]{item.photourl,activity.slidePath});
                }
            }
            // Searches every exercise. The audio branch passes the requested progress, while the
            // video branch passes the position the view reports after seeking.
            activity.updateCurrentSlide(activity.exerciseList.size()-1,progress);
        }else if(activity.videoView.mediaPlayer != null && !activity.videoView.preparing){
            activity.playButton.setImageResource(R.drawable.ic_pause_accent);
            activity.playButton.setTag(0);
            activity.videoView.seekTo(progress);
            activity.updateCurrentSlide(activity.exerciseList.size()-1,activity.videoView.getCurrentPosition());
        }
    }
    /**
     * Finds the first exercise in indexes 0..lastIndex whose exertime is after currentPosition,
     * e.g. exertimes 30000 and 60000 at position 45000 give index 1 and nextExerciseTime 60000. At
     * 70000 nothing matches, so currentSlideIndex becomes 2 (the list size) and nextExerciseTime
     * is left as it was. A null or empty list changes nothing.
     */
    public void updateCurrentSlide(int lastIndex,int currentPosition){
        if(exerciseList==null||exerciseList.isEmpty()) return;
        for(int i=0;i<=lastIndex;i++){
            ExerData item=(ExerData)exerciseList.get(i);
            if(item.exertime>currentPosition){
                currentSlideIndex=i;
                nextExerciseTime=item.exertime;
                return;
            }
        }
        currentSlideIndex=exerciseList.size();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!initialized) return;
        // 释放资源
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable=null;
        }
        if(audioPlayer!=null){
            if(audioPlayer.isPlaying())
                audioPlayer.stop();
            audioPlayer.release();
            audioPlayer=null;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Only video lessons save the position and switch to the play icon here; the audio player
        // is not touched.
        if(lessonType>0) {
            pausedPosition=videoView.getCurrentPosition();
            playButton.setImageResource(R.drawable.ic_play_accent);
            playButton.setTag(1);
            videoView.pause();
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // pausedPosition starts at -1, so the onResume that follows onCreate skips this block; a
        // saved position of 0 is skipped as well.
        if(lessonType>0&&pausedPosition>0) {
            playButton.setImageResource(R.drawable.ic_pause_accent);
            playButton.setTag(0);
            videoView.seekTo(pausedPosition);
        }
    }
}
