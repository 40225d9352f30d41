/*
 * Runs one lesson of the current unit as a fragment. A lesson either plays narration audio with
 * timed slide images (lesson type 0) or plays a video (type above 0). loadLesson releases any
 * previous player, reads the lesson entry at the unit's StudyingIndex, asks the server for the
 * slide timeline (audio only) and the exercise list, and then starts playback, on the first lesson
 * possibly after an intro video. handleResult parses those replies into slideTimings and
 * exerciseList and queues downloads of the files they name into the lesson folder. The full-screen
 * button appears only once playbackStarted, slideListLoaded and exerciseListLoaded are all true,
 * whichever path sets the last of them.
 */
package com.nordetor.mjczyytbx.columns.ganhuo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ListOwner;
import unnamed.TaskRunner;
import unnamed.VideoErrorListener;
import unnamed.ImageDownloadTask;
import unnamed.ExerciseDialog;
import unnamed.UnitListAdapter;
import unnamed.ItemClickDispatcher;
import unnamed.PreviousWordClickListener;
import unnamed.MainFragment;
import unnamed.ClassMainCompletionListener;
import unnamed.ClassPlayClickListener;
import unnamed.BackgroundTask;
import unnamed.PreparedListener2;
import unnamed.OpenFullScreenListener;
import unnamed.BitmapUtils;
import unnamed.TabSelectListener;
import unnamed.MediaSeekBarListener;
import unnamed.GanhuoCallback;
import com.nordetor.mjczyytbx.userdata.SlideData;
import unnamed.SoundErrorListener;
import unnamed.PlayPauseClickListener;

public class classMain extends MainFragment {

    /**
     * Read once when the fragment is constructed, so the unit stays fixed for the fragment's life
     * even if the controller's current unit changes later.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;


    public ListView lessonList;

    public ImageButton playButton;
    public TextView progressText;
    public TextView endText;
    public SeekBar seekBar;
    public TextView startText;
    public CustomVideoView videoView;
    public ImageView slideImage;
    public ProgressBar loadingBar;
    public TextView fullScreenButton;
    public TextView infoText;

    /**
     * Created on the main looper in loadLesson before either playback path runs, because
     * startPlayback posts the progress task to it.
     */
    public Handler handler;
    /**
     * Periodic progress task, non-null only while a loop is scheduled; startPlayback creates it
     * only when it is null, and loadLesson and onDestroyView remove and clear it so the next start
     * schedules exactly one new loop.
     */
    public TaskRunner progressRunnable;
    /**
     * Lesson folder ending in a separator, so server-supplied names are appended directly;
     * isInLessonDir checks that such names stay below it.
     */
    public String localBaseDir;


    /**
     * Both info strings are filled at the very end of loadLesson, after playback has already been
     * started.
     */
    public String lessonInfo;

    public String teacherInfo;


    // 课程类型：0 为音频加幻灯片，大于 0 为视频
    public int lessonType;


    // 跟踪文件下载队列
    public ArrayList queuedFiles;

    /**
     * Video position in milliseconds; loadLesson sets -1 so onResume does not seek until onPause
     * or onActivityResult stores a real position.
     */
    public int savedPosition;
    /**
     * Cleared by startPlayback each time playback starts.
     */
    public boolean isReady;
    /**
     * True once the lesson itself is playing; audio lessons set it in loadLesson, video lessons
     * only in startPlayback, so an intro video does not set it.
     */
    public boolean playbackStarted;
    /**
     * Set by the slide reply in handleResult, or immediately in loadLesson for video lessons,
     * which request no slides.
     */
    public boolean slideListLoaded;
    /**
     * Set once the exercise reply is parsed, even when it carried no items.
     */
    public boolean exerciseListLoaded;
    public boolean playbackFlag;


    //语音播放
    public MediaPlayer audioPlayer;
    /**
     * Cache path or proxy URL that startPlayback hands to the active player.
     */
    public String localFilePath;

    //幻灯片列表
    public ArrayList slideTimings;

    /**
     * The currentSlide pair describes the first slide starting after the last seek position; the
     * nextSlide pair describes the next exercise item found by findNextSlide, and -1 in both means
     * none found yet.
     */
    public int currentSlideTime, currentSlideIndex, nextSlideTime, nextSlideIndex;
    /**
     * Path of the slide image on screen, compared in onActivityResult so the same image is not
     * reloaded.
     */
    public String currentSlidePath;


    //练习列表
    public ArrayList exerciseList;


    public String fileName;
    /**
     * Total length in milliseconds passed to updateTimeLabels when playback starts and after a
     * seek.
     */
    public int totalDuration;
    public String fileUrl;
    public ExerciseDialog selectedItem;


    /**
     * Set true when the intro video plays in place of the first video lesson.
     */
    public boolean usingStarterVideo;



    /**
     * Sets pageName and inflates the layout without attaching it, leaving attachment to the
     * framework.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        this.pageName = "ClassMain";
        return inflater.inflate(R.layout.fragment_classmain, container, false);
    }

    /**
     * Looks views up in rootView after super.onViewCreated, wires every listener, and only then
     * calls loadLesson, which needs all of these views and unitInfo in place.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lessonList = rootView.findViewById(R.id.lvLessonlist);
        playButton = rootView.findViewById(R.id.ibtPalyAudio);
        progressText = rootView.findViewById(R.id.tvProgress);
        endText = rootView.findViewById(R.id.tvEnd);
        seekBar = rootView.findViewById(R.id.sbVideo);
        startText = rootView.findViewById(R.id.tvStart);
        ImageButton previousButton = rootView.findViewById(R.id.ibtPrevious);
        ImageButton nextButton = rootView.findViewById(R.id.ibtNext);
        videoView = rootView.findViewById(R.id.vvVideo);
        slideImage = rootView.findViewById(R.id.ivSlide);
        loadingBar = rootView.findViewById(R.id.pbLoading);
        fullScreenButton = rootView.findViewById(R.id.tvFullScreen);
        TabLayout mTabtitle = rootView.findViewById(R.id.tlTitle);
        infoText = rootView.findViewById(R.id.tvInfo);

        // Built from the app files directory, the book ID and a lesson subfolder; every exercise
        // and slide file below is stored at this prefix plus a name taken from the server.
        localBaseDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/lesson/");

        // View/ImageButton 监听设置
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // The video height is 0.67 times MainApp.screenWidth, and the slide image reuses the same
        // params so both occupy an identical area.
        layoutParams.height = (int) (0.67 * MainApp.screenWidth);
        // For a screen 1080 pixels wide the height becomes (int) 723.6 = 723; the width and height
        // are also copied into the view's own size fields.
        videoView.setLayoutParams(layoutParams);
        videoView.videoWidth = layoutParams.width;
        videoView.videoHeight = layoutParams.height;
        slideImage.setLayoutParams(layoutParams);
        // The video player gets mode 0 for completion and 1 for prepared, while loadLesson gives
        // the audio player the opposite values of the same listener classes.
        videoView.setOnCompletionListener(new ClassMainCompletionListener(this,0));
        videoView.setOnErrorListener(new VideoErrorListener(11,this));
        videoView.setMyPreparedListener(new PreparedListener2(this,1));
        playButton.setOnClickListener(new ClassPlayClickListener(this));
        seekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(3,this));
        //上一个/下一个按钮
        previousButton.setOnClickListener(new PreviousWordClickListener(this));
        nextButton.setOnClickListener(new PlayPauseClickListener(this));
        // Shows the same class list that loadLesson indexes with StudyingIndex.
        UnitListAdapter mUnitListAdapter =
                new UnitListAdapter(this, activity, unitInfo.m_classlist);
        lessonList.setAdapter(mUnitListAdapter);
        //列表项点击监听
        lessonList.setOnItemClickListener(new ItemClickDispatcher(21,this));
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTabtitle.addOnTabSelectedListener(new TabSelectListener(1,this));
        fullScreenButton.setOnClickListener(new OpenFullScreenListener(this));//全屏
        loadLesson();
    }



    /**
     * Removes the progress task so it no longer runs against destroyed views, and releases the
     * audio player, stopping it first only while it plays; the video view is not released here.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 释放所有资源
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Only video lessons are paused here; it records the position, shows the play icon and sets
     * tag 1, while an audio lesson is left untouched.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (lessonType > 0) {
            savedPosition = videoView.getCurrentPosition();

            playButton.setImageResource(R.drawable.ic_bottom_play);
            playButton.setTag(1);

            videoView.pause();
        }
    }

    /**
     * For video lessons with a stored position, seeks back to it and shows the pause icon with tag
     * 0; this method does not call start.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (lessonType > 0 && savedPosition > 0) {

            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setTag(0);

            videoView.seekTo(savedPosition);
        }
    }


    /**
     * 显示媒体总时长及当前进度
     * @param finalDuration 最大数值
     * @param finalCurrentPosition 当前数值
     */
    public final void updateTimeLabels(int finalDuration, int finalCurrentPosition) {
        startText.setText("0:00.0");
        seekBar.setMax(finalDuration);

        int totalSecondsInt = finalDuration / 1000;
        int totalMinutes = totalSecondsInt / 60;
        int totalSeconds = totalSecondsInt - totalMinutes * 60;
        // Takes the hundreds-of-milliseconds digit: 125350 / 100 = 1253, and 1253 % 10 = 3.
        int tenths = (int)( finalDuration / 100 % 10 );
        String endTimeFormatted =
                String.format(Locale.CHINESE,
                        "%d:%02d.%01d",
                        totalMinutes,
                        totalSeconds,
                        tenths
                );
        endText.setText(endTimeFormatted);

        seekBar.setProgress(finalCurrentPosition);
        totalSecondsInt = finalCurrentPosition / 1000;
        int currentMinutes = totalSecondsInt / 60;
        int currentSeconds = totalSecondsInt - currentMinutes * 60;
        tenths = finalCurrentPosition / 100 % 10;
        String currentTimeFormatted =
                String.format(Locale.CHINESE,
                        "%d:%02d.%01d",
                        currentMinutes,
                        currentSeconds,
                        tenths
                );
        progressText.setText(currentTimeFormatted);
    }

    /**
     * 查找开始时间晚于 currentTime 的第一个练习项
     * @param startIndex 起始下标
     * @param endIndex 结束下标（含）
     * @param currentTime 当前播放位置（毫秒）
     */
    public final void findNextSlide(int startIndex, int endIndex, int currentTime) {
        if (exerciseList == null || exerciseList.isEmpty())
            return;
        for (int i = startIndex; i <= endIndex; i++) {
            int itemTime = ((ExerData) exerciseList.get(i)).exertime;
            if (itemTime > currentTime) {
                nextSlideIndex = i;
                nextSlideTime = itemTime;
                return;
            }
        }
        nextSlideIndex = exerciseList.size();
    }

    /**
     * Resolves both paths to canonical form so ".." segments or links cannot reach outside the
     * folder; the target must lie strictly below it, so a name resolving to the folder itself, or
     * any IOException, gives false.
     */
    private boolean isInLessonDir(String name) {
        try {
            File base = new File(localBaseDir).getCanonicalFile();
            File target = new File(localBaseDir + name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }




    /**
     * Releasing the old audio player and progress task first means a later call for another lesson
     * never leaves two players or two progress loops running.
     */
    public final void loadLesson() {

        // 清理之前播放控制器资源
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }

        //设置显示
        lessonList.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        videoView.setLoadingView(loadingBar,View.GONE);

        // 当前课程数据
        HashMap<String, Object> nowlesson = unitInfo.m_classlist.get(unitInfo.StudyingIndex);
        // Seeded with the names already in the lesson folder so handleResult skips downloading
        // them; it must exist before either reply arrives, because handleResult calls contains on
        // it.
        queuedFiles = BitmapUtils.listFiles(localBaseDir);//返回指定目录目录文件名列表
        //设置课程数据
        fileName = (String) nowlesson.get("FileName");
        lessonType = (int) nowlesson.get("LessonType");//课程类型
        String name = (String) nowlesson.get("LessonName");

        fileUrl = (String) nowlesson.get("FileURL");
        activity.setTitles("干货课堂",name);

        currentSlideIndex = 0;
        currentSlideTime = 0;
        // -1 marks that no next exercise item has been located yet.
        nextSlideIndex = -1;
        nextSlideTime = -1;
        selectedItem = null;
        // Prevents onResume from seeking the new lesson to the previous lesson's position.
        savedPosition = -1;
        // Tag -1 stands for "not yet started"; startPlayback later sets 0.
        playButton.setTag(-1);
        slideImage.setVisibility(View.GONE);//幻灯片图片不可视
        videoView.setVisibility(View.VISIBLE);
        playbackStarted = false;
        slideListLoaded = false;
        exerciseListLoaded = false;
        fullScreenButton.setVisibility(View.GONE);

        //获取课程id
        int mLessonID = (int) nowlesson.get("LessonID");



        // Audio lessons have no intro video, so playbackStarted is set here; the player is created
        // now so startPlayback can give it a data source, and the slide list is requested.
        if (lessonType == 0) {
            playbackStarted = true;

            //语音播放设置监听器
            audioPlayer = new MediaPlayer();
            audioPlayer.setOnCompletionListener(new ClassMainCompletionListener(this,1));
            audioPlayer.setOnErrorListener(new SoundErrorListener(7));
            audioPlayer.setOnPreparedListener(new PreparedListener2(this,0));

            // 获取幻灯片播放列表
            ApiRequestTask slideTask = new ApiRequestTask(activity);
            HashMap slideParams = new HashMap<>();
            slideParams.put("funcid", String.valueOf(147));
            slideParams.put("lessonid", String.valueOf(mLessonID));
            slideTask.signAndSerialize(slideParams);
            slideTask.requestType = 1;
            slideTask.url = "https://api.courseware.example/v3/Lesson/slide";
            slideTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        }
        else {
            // With no slide list to wait for, the full-screen gate then depends only on the
            // exercise reply.
            slideListLoaded = true;
        }

        //同时获取课程中的练习列表
        ApiRequestTask exerciseTask = new ApiRequestTask(activity);
        HashMap exerciseParams = StringUtils.mapOf("funcid", String.valueOf(148), "lessonid", String.valueOf(mLessonID));
        exerciseParams.put("typelist", "(1,2,3,4,5,6)");
        exerciseTask.signAndSerialize(exerciseParams);
        exerciseTask.requestType = 1;
        exerciseTask.url = "https://api.courseware.example/v3/Lesson/slideexer";
        exerciseTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);

        handler = new Handler(Looper.getMainLooper());
        // The intro video plays only for a video lesson at index 0 when the file exists; in that
        // case startPlayback is not called from this method, so the lesson itself does not start
        // here.
        if (lessonType > 0 && unitInfo.StudyingIndex == 0) {
            // 首课先播放片头视频
            File starter = new File(StringUtils.concat(new StringBuilder(), MainApp.filesDir,"/starter.mp4"));
            if (starter.exists()) {
                usingStarterVideo = true;
                videoView.setVideoPath(MainApp.filesDir + "/starter.mp4");
                videoView.requestFocus();
                videoView.start();
            } else {
               startPlayback();
            }
        }
        else {
            startPlayback();
        }
        // Records the lesson name under a key built from activity.selectedIndex in the YSMJFiles
        // preferences; apply writes it asynchronously.
        SharedPreferences.Editor mPrefs = StringUtils.getPrefsEditor(activity,"YSMJFiles", 0);
        mPrefs.putString("ItemStudied" + activity.selectedIndex, "您学习了课程" + " " + name);
        mPrefs.apply();

        lessonInfo = (String) nowlesson.get("LessonInfo");
        teacherInfo = (String) nowlesson.get("TeacherInfo");
    }




    /**
     * Marks playback started and shows the full-screen button if both lists have already arrived;
     * otherwise handleResult shows it when the last one lands. Both branches prefer the cached
     * file videoCacheDir + bookId + "_" + fileName and fall back to a proxy URL made from fileUrl
     * with "&filename=" + fileName appended when the file is missing or empty.
     */
    public final void startPlayback() {
        playbackStarted = true;
        if (exerciseListLoaded && slideListLoaded) {
            fullScreenButton.setVisibility(View.VISIBLE);
        }
        isReady = false;
        if (lessonType == 0) {


            // Audio lessons show the slide image in the video's place, both sized by the same
            // layout params.
            videoView.setVisibility(View.GONE);
            slideImage.setVisibility(View.VISIBLE);
            try {
                localFilePath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + fileName;
                File file = new File(localFilePath);
                if (!file.exists() || file.length() <= 0)
                    localFilePath = MainApp.getProxyServer().getProxyUrl(fileUrl+"&filename="+fileName);
                // prepare() runs synchronously on the calling thread before start is called.
                audioPlayer.setDataSource(localFilePath);
                audioPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioPlayer.start();
        }

        else {

            // The loading indicator is shown while the video loads.
            videoView.setLoadingView(loadingBar,View.VISIBLE);
            localFilePath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + fileName;
            File file = new File(localFilePath);
            if (!file.exists() || file.length() <= 0)
                localFilePath = MainApp.getProxyServer().getProxyUrl(fileUrl+"&filename="+fileName);
            videoView.setVideoPath(localFilePath);

            videoView.requestFocus();
            videoView.start();

        }

        // Tag 0 accompanies the pause icon and marks the playing state.
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setTag(0);

        this.updateTimeLabels(totalDuration,0);
        // The null check keeps a single progress loop; the first run is posted with no delay.
        if (progressRunnable == null) {
            progressRunnable = new TaskRunner(29,this);
            handler.postDelayed(progressRunnable, 0L);
        }
    }




    //接收服务端返回数据
    @Override
    public final void handleResult(int code, String picturetaken, JSONArray data, String re) {
        JSONArray items = data;
        if (code != 147) {
            if (code == 148) {
                // The old list is discarded, so a repeated reply replaces the items rather than
                // appending to them.
                if (exerciseList != null) {
                    exerciseList.clear();
                    exerciseList.trimToSize();
                    exerciseList = null;
                }
                exerciseList = new ArrayList<>();
                if (items != null)
                {
                    int length1 = items.length();
                    for (int i = 0; i < length1; i++) {
                        JSONArray item = items.optJSONArray(i);
                        ExerData itemData = new ExerData();

                        // Each item is an array holding the time in seconds at 1, the type at 2,
                        // the question at 3, the item lines at 4, URL lines at 5, the prompt at 6,
                        // the media name at 7, its URL at 8 and the answer at 10.
                        String p1 = item.optString(1, "");
                        // The cast applies before the multiply, so "12.7" becomes 12 and then
                        // 12000 ms; times have whole-second resolution.
                        itemData.exertime = (int) Double.parseDouble(p1) * 1000;

                        itemData.qtype = item.optInt(2, 0);
                        itemData.question = item.optString(3, "");
                        itemData.items = item.optString(4, "");
                        String answers = item.optString(5, "");
                        itemData.prompt = item.optString(6, "");
                        itemData.media = item.optString(7, "");
                        // This local variable shadows the field, so the lesson's own fileUrl is
                        // left unchanged.
                        String fileUrl = item.optString(8, "");

                        itemData.answer = item.optString(10, "");

                        exerciseList.add(itemData);

                        // Every download below needs a URL longer than 2 characters, a name not
                        // yet in queuedFiles and a name inside the lesson folder; adding the name
                        // afterwards makes later items that name the same file skip it. Types
                        // without a case download nothing.
                        switch (itemData.qtype) {
                            case 1:
                            case 15:
                                if (fileUrl.length() > 2 && !queuedFiles.contains(itemData.media) && isInLessonDir(itemData.media)) {
                                    new BackgroundTask(0,null)
                                            .executeOnExecutor(ApiRequestTask.cachedExecutor,
                                            new String[]{fileUrl, localBaseDir + itemData.media}
                                            );
                                    queuedFiles.add(itemData.media);
                                }
                                break;

                            // Item lines are file names and answer lines are URLs, paired by
                            // position: items "a.mp3\r\nb.mp3" with answers "u1\r\nu2" queue two
                            // downloads, and URLs beyond the last name are skipped. With no break,
                            // the case then continues into case 3 to fetch the item's own media
                            // file.
                            case 2:
                                if (itemData.items != null && itemData.items.trim().length() > 0
                                        && answers != null && answers.trim().length() > 0) {
                                    String[] ansArray = itemData.items.split("\r\n");
                                    String[] urlArray = answers.split("\r\n");
                                    for (int j = 0; j < urlArray.length; j++) {
                                        if (j < ansArray.length && urlArray[j].length() > 2 && !queuedFiles.contains( ansArray[j]) && isInLessonDir(ansArray[j])) {
                                            new BackgroundTask(0,null)
                                                    .executeOnExecutor(ApiRequestTask.cachedExecutor,
                                                    new String[]{urlArray[j], localBaseDir + ansArray[j]});
                                            queuedFiles.add( ansArray[j]);
                                        }
                                    }
                                }
                                // 继续下载该项自身的文件
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 11:
                                if (fileUrl.length() > 2 && !queuedFiles.contains(itemData.media) && isInLessonDir(itemData.media)) {
                                    new BackgroundTask(0,null)
                                            .executeOnExecutor(ApiRequestTask.cachedExecutor,
                                            new String[]{fileUrl, localBaseDir + itemData.media});
                                    queuedFiles.add(itemData.media);
                                }
                               break;

                            // Same name-and-URL pairing as type 2, but without fetching a separate
                            // media file.
                            case 6:
                                if (itemData.items != null && itemData.items.trim().length() > 0
                                        && answers != null && answers.trim().length() > 0) {
                                    String[] ansArray = itemData.items.split("\r\n");
                                    String[] urlArray = answers.split("\r\n");
                                    for (int j = 0; j < urlArray.length; j++) {
                                        if (j < ansArray.length && urlArray[j].length() > 2 && !queuedFiles.contains(ansArray[j]) && isInLessonDir(ansArray[j])) {
                                            new BackgroundTask(0,null)
                                                    .executeOnExecutor(ApiRequestTask.cachedExecutor,
                                                    new String[]{urlArray[j], localBaseDir + ansArray[j]});
                                            queuedFiles.add(ansArray[j]);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
                // Set even when the reply had no items, so an empty list still opens the
                // full-screen gate.
                exerciseListLoaded = true;
                if (playbackStarted && slideListLoaded) {
                    fullScreenButton.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                return;
            }
        }
        else {
            // Slide reply: the old timeline is discarded and rebuilt in server order.
            if (slideTimings != null) {
                slideTimings.clear();
                slideTimings.trimToSize();
                slideTimings = null;

            }
            slideTimings = new ArrayList();
            if (items != null)
            {
                int length1 = items.length();
                for (int i = 0; i < length1; i++) {
                    JSONArray item = items.optJSONArray(i);
                    SlideData pl = new SlideData();
                    pl.slidetime = 0;
                    pl.photo = "";
                    pl.photourl = "";
                    String p1 = item.optString(1, "");
                    // Same whole-second truncation as exercise times.
                    pl.slidetime = (int) Double.parseDouble(p1) * 1000;
                    pl.photo = item.optString(2, "");
                    pl.photourl = item.optString(3, "");
                    slideTimings.add(pl);
                    // Both names must be longer than 3 characters; a download starts only when the
                    // image is not already on disk.
                    if (pl.photo.length() > 3 && pl.photourl.length() > 3 && isInLessonDir(pl.photo)) {
                        // This local variable shadows the field, so the player's path is not
                        // touched.
                        String localFilePath = localBaseDir + pl.photo;
                        if (!StringUtils.fileExists(localFilePath)) {
                            new ImageDownloadTask(new ListOwner(12)).executeOnExecutor(ApiRequestTask.cachedExecutor, new String[]{pl.photourl, localFilePath});
                        }
                    }
                }
            }
            // 标记幻灯片列表已加载
            slideListLoaded = true;
            // 如果练习列表也已加载且播放已开始，显示全屏按钮
            if (playbackStarted && exerciseListLoaded) {
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 11) {
            savedPosition = i2;
            updateTimeLabels(totalDuration,i2);
            if (lessonType == 0) {
                playButton.setImageResource(R.drawable.ic_pause);//暂停
                playButton.setTag(0);

                // Audio resumes from the returned position before the slide and exercise pointers
                // are brought in line with it.
                audioPlayer.seekTo(i2);
                audioPlayer.start();
                if (slideTimings != null) {
                    SlideData slideToShow = null;
                    int i3 = 0;
                    // Stops at the first slide starting after the position, keeping the one before
                    // it to display; with times 0, 10000, 20000 and position 15000 it shows the
                    // slide at 10000 and sets index 2 and time 20000. If no slide is later, the
                    // current pair is left unchanged.
                    while (true) {
                        if (i3 >= slideTimings.size()) {
                            break;
                        }
                        SlideData pl = (SlideData) slideTimings.get(i3);
                        int i4 = pl.slidetime;
                        if (i4 > i2) {
                            currentSlideIndex = i3;
                            currentSlideTime = i4;
                            break;
                        }
                        i3++;
                        slideToShow = pl;
                    }
                    // Reloads only a different slide inside the folder; a missing file is
                    // downloaded and GanhuoCallback receives the result.
                    if (slideToShow != null && isInLessonDir(slideToShow.photo) && (currentSlidePath == null || !currentSlidePath.equals(localBaseDir + slideToShow.photo))) {
                        currentSlidePath = localBaseDir + slideToShow.photo;
                        File file = new File(currentSlidePath);
                        if (file.exists()) {
                            slideImage.setImageURI(Uri.fromFile(file));
                        } else {
                            new ImageDownloadTask(new GanhuoCallback(this)).executeOnExecutor(ApiRequestTask.cachedExecutor, new String[]{slideToShow.photourl, currentSlidePath});
                        }
                    }
                }
                // Relies on exerciseList having already been built by the exercise reply.
                findNextSlide(0, exerciseList.size() - 1, i2);
            } else {
                playButton.setImageResource(R.drawable.ic_pause);//暂停
                playButton.setTag(0);
                videoView.seekTo(i2);
                // Uses the position the view reports after the seek rather than the requested
                // value.
                findNextSlide(0, exerciseList.size() - 1, videoView.getCurrentPosition());
            }
        }
    }
}
