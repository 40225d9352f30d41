/*
 * Runs a follow-along screen for one pattern of the current unit, one sentence at a time.
 * onViewCreated splits the pattern's English and Chinese text on CRLF into one UserProfile row per
 * sentence, attaches listeners to the list and controls, and starts the pattern's video from a
 * cached file or through the proxy server. playTrack seeks the video to a sentence's start time
 * and marks that row as selected. In record mode it first resets recording state and redraws the
 * score panel through showTrack. Otherwise a separate MediaPlayer can play the user's saved
 * recording of the sentence while the video is muted. The lifecycle methods pause and resume the
 * video and release the players, timer and recorder.
 */
package com.nordetor.mjczyytbx.columns.pattern;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.PatternData;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.PreviousClickListener;
import unnamed.RecordErrorListener;
import unnamed.PatternFollowClickListener;
import unnamed.UserProfile;
import unnamed.SettingsHolder;
import unnamed.PatternFollowClickListener2;
import unnamed.PatternFollowClickListener3;
import unnamed.ItemClickListener;
import unnamed.AudioRecorder;
import unnamed.UiTaskRunner;
import unnamed.MainFragment;
import unnamed.PatternControllerHolder;
import unnamed.BitmapUtils;
import unnamed.MultiTargetCountDownTimer;
import unnamed.MediaSeekBarListener;
import unnamed.NextClickListener;
import unnamed.ItemAdapter;
import unnamed.PreparedDispatcher;
import unnamed.FollowRecordClickListener;
import unnamed.ActionTouchListener;
import unnamed.PatternCompletionListener;

/**
 * Keeps its state in public fields, and each listener created in onViewCreated is constructed with
 * this fragment.
 */
public class patternFollow extends MainFragment {
    /**
     * Frames for the rotating picture shown instead of video when patternMode is 1; playVideo
     * hands them to autoImage in random order.
     */
    public static final int[] singingImages = new int[]{
            R.drawable.pic_singing_1,
            R.drawable.pic_singing_2,
            R.drawable.pic_singing_3,
            R.drawable.pic_singing_4,
            R.drawable.pic_singing_5,
            R.drawable.pic_singing_6,
            R.drawable.pic_singing_7,
            R.drawable.pic_singing_8
    };

    /**
     * Read once when the fragment object is created, so later changes to
     * MainApp.adController.m_CurrentUnit do not reach this screen.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public PatternData currentPattern;

    public boolean playing;
    /**
     * Video position in milliseconds saved by onPause; onViewCreated sets it to -1, and onResume
     * only seeks when it is above 0.
     */
    public int savedPosition;
    public LayoutInflater inflater;
    public CustomVideoView videoView;
    public AutoSwitchImageView autoImage;

    public boolean userPaused;
    public TextView startText;
    public TextView endText;
    public TextView progressText;
    public SeekBar videoSeekBar;
    public MediaSeekBarListener seekListener;
    public Handler handler;
    public UiTaskRunner progressRunnable;

    public ImageButton playButton;
    public boolean trackStarted;
    /**
     * Index of the selected sentence row, or -1 before any sentence is played.
     */
    public int currentIndex;
    public PatternFollowClickListener playClickListener;

    public boolean ready;
    public MediaPlayer audioPlayer;
    public String audioDir;
    public ListView trackList;
    public ItemAdapter trackAdapter;
    /**
     * One UserProfile per sentence, with fields carrying sentence data as playTrack and showTrack
     * read them: nickname is the English text, loginType the translation, email the recording
     * path, scoreRatio and balance the start and end times in seconds, and isVip the selection
     * flag.
     */
    public ArrayList trackItems;
    /**
     * Copy of trackItems.size() taken after the list is built; playTrack checks indexes against
     * it.
     */
    public int itemCount;

    public MultiTargetCountDownTimer countDownTimer;
    public AudioRecorder recorder;

    public LinearLayout shieldLayout;
    public TextView recordText;
    public TextView playRecordText;
    public ProgressBar scoreProgress;
    public TextView scoreText;
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;
    /**
     * Milliseconds worked out by showTrack from the sentence's time span, never below 1000.
     */
    public int scoreDelay;
    public TextView pronunText;
    public LinearLayout pronunLayout;
    public Button pronunButton;
    public String currentText;
    /**
     * Sum of the sentence lengths plus 10, built in onViewCreated.
     */
    public int totalTextLength;
    /**
     * playTrack does nothing unless this is 0, and stopPlayback sets it back to 0.
     */
    public int playStatus;
    /**
     * 0 shows the video and 1 shows the singing picture slideshow; the value comes from the
     * pattern's mediatype.
     */
    public int patternMode;
    public ImageView recordIcon;
    public ImageView playRecordIcon;

    public int showTextMode;
    public int completeMode;
    public boolean originalSound;
    public boolean readTextContinue;
    public boolean recordMode;

    /**
     * Static entry point that takes the fragment explicitly together with an index into
     * trackItems.
     */
    public static void playTrack(patternFollow fragment, int index) {
        // A sentence only starts when the video player exists, playStatus is 0 and
        // videoView.completed is false; otherwise the call does nothing. stopPlayback is what sets
        // playStatus back to 0.
        if (fragment.videoView.mediaPlayer == null || fragment.playStatus != 0 || fragment.videoView.completed) {
            return;
        }
        // An empty list or a negative index is ignored. An index at or past the end only refreshes
        // the list, so asking for index 5 of 5 sentences leaves the selection unchanged.
        if (fragment.itemCount <= 0 || index < 0) {
            return;
        }
        if (index >= fragment.itemCount) {
            fragment.trackAdapter.notifyDataSetInvalidated();
            return;
        }
        // Rows are stored untyped and cast here; a null row ends the call before any state
        // changes.
        final UserProfile track = (UserProfile) fragment.trackItems.get(index);
        if (track == null) {
            return;
        }

        fragment.trackStarted = true;
        fragment.userPaused = false;
        // In record mode, any running countdown, recorder or recording playback is stopped and the
        // score panel is redrawn for the new sentence, all before seeking.
        if (fragment.recordMode) {
            fragment.currentText = "";
            fragment.stopPlayback();
            fragment.showTrack(track);
        }
        fragment.playButton.setImageResource(R.drawable.ic_pause);
        // Tag 0 goes with the pause icon, the same pairing used in playVideo and onResume.
        fragment.playButton.setTag(0);
        fragment.playing = true;
        // scoreRatio holds the start time in seconds, so a value of 2.5 seeks to 2500 ms.
        fragment.videoView.seekTo((int)(track.scoreRatio * 1000));

        // Clears the flag on the previously selected row before flagging the new one.
        if (fragment.currentIndex >= 0 && fragment.currentIndex < fragment.itemCount) {
            UserProfile temp = (UserProfile) fragment.trackItems.get(fragment.currentIndex);
            if (temp != null && temp.isVip) {
                temp.isVip = false;
            }
        }
        fragment.currentIndex = index;
        track.isVip = true;
        // Scrolls the chosen row to the top, stores it as the adapter's selected position, and
        // redraws the list.
        fragment.trackList.setSelectionFromTop(index, 0);
        fragment.trackAdapter.selectedPosition = fragment.currentIndex;
        fragment.trackAdapter.notifyDataSetInvalidated();

        // a non-empty recording of this sentence replaces the video's sound
        File backingTrack = null;
        // Applies only in plain playback with the original-sound preference off; record mode
        // always leaves the video's own sound at full volume.
        if (!fragment.recordMode && !fragment.originalSound) {
            File temp = new File(track.email);
            if (temp.exists() && temp.isFile() && temp.length() > 0) {
                backingTrack = temp;
            }
        }
        if (backingTrack == null) {
            fragment.videoView.mediaPlayer.setVolume(1.0f, 1.0f);
        } else {
            // The video keeps running muted while audioPlayer plays the recording from its start.
            fragment.videoView.mediaPlayer.setVolume(0f, 0f);
            String fileUrl = backingTrack.getAbsolutePath();
            // reset puts the shared player back to idle, so a new data source can be set even
            // after it played another sentence.
            fragment.audioPlayer.reset();
            try {
                fragment.audioPlayer.setDataSource(fileUrl);
                fragment.audioPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fragment.audioPlayer.start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = i;
        this.pageName = "PatternFollow";
        return inflater.inflate(R.layout.fragment_patternfollow, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
        if (audioPlayer != null) {
            // Stops the player only if it is playing, then always releases it and clears the
            // field.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        BitmapUtils.clearDirectory(audioDir);
    }

    @Override
    public final void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        playButton.setImageResource(R.drawable.ic_bottom_play);
        playButton.setTag(1);
        videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (savedPosition > 0) {
            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setTag(0);
            videoView.seekTo(savedPosition);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPattern = unitInfo.m_patternlist.get(unitInfo.StudyingIndex);
        activity.setTitles(unitInfo.unitname, currentPattern.pattern);

        trackList = rootView.findViewById(R.id.lvTracklist);
        shieldLayout = rootView.findViewById(R.id.llShield);
        pronunLayout = rootView.findViewById(R.id.llPronun);
        pronunButton = rootView.findViewById(R.id.btPronun);
        pronunText = rootView.findViewById(R.id.tvPronunText);
        recordIcon = rootView.findViewById(R.id.ivRecord);
        recordText = rootView.findViewById(R.id.tvRecord);
        playRecordIcon = rootView.findViewById(R.id.ivPlayrecord);
        playRecordText = rootView.findViewById(R.id.tvPlayrecord);
        scoreText = rootView.findViewById(R.id.tvScore);
        shield1 = rootView.findViewById(R.id.ivShield1);
        shield2 = rootView.findViewById(R.id.ivShield2);
        shield3 = rootView.findViewById(R.id.ivShield3);
        shield4 = rootView.findViewById(R.id.ivShield4);
        shield5 = rootView.findViewById(R.id.ivShield5);
        scoreProgress = rootView.findViewById(R.id.pbGetscore);
        playButton = rootView.findViewById(R.id.ibtPalyAudio);
        progressText = rootView.findViewById(R.id.tvProgress);
        endText = rootView.findViewById(R.id.tvEnd);
        videoSeekBar = rootView.findViewById(R.id.sbVideo);
        startText = rootView.findViewById(R.id.tvStart);
        ImageButton prevButton = rootView.findViewById(R.id.ibtPrevious);
        ImageButton nextButton = rootView.findViewById(R.id.ibtNext);
        LinearLayout recordLayout = rootView.findViewById(R.id.llRecord);
        LinearLayout playLayout = rootView.findViewById(R.id.llPlayrecord);
        videoView = rootView.findViewById(R.id.vvVideo);
        autoImage = rootView.findViewById(R.id.aiImage);
        Button prev_unit = rootView.findViewById(R.id.btPre);
        Button next_unit = rootView.findViewById(R.id.btNxt);

        // The picture area's height is set to 48% of the screen width, so a 1080 px wide screen
        // gives 518 px; the same params are later applied to the video view.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)(autoImage.getLayoutParams());
        lp.height = (int)(MainApp.screenWidth * 0.48);
        autoImage.setLayoutParams(lp);
        autoImage.setMaxWidth(lp.width);
        autoImage.setMaxHeight(lp.height);

        // Per-book temporary folder for the user's sentence recordings, built from the files
        // directory and the book ID.
        audioDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/audiotemp/");
        File dir = new File(audioDir);
        if (!dir.exists()) {
            // If the folder cannot be made, setup stops here, and no player, list, listeners or
            // video are set up.
            if (!dir.mkdirs()) {
                return;
            }
        }

        // Starting state: no sentence selected, no saved position, and a button tag of -1, which
        // differs from the 0 and 1 set later.
        this.currentIndex = -1;
        this.savedPosition = -1;
        this.playing = false;
        this.ready = false;
        this.trackStarted = false;
        this.userPaused = false;
        this.audioPlayer = new MediaPlayer();
        pronunButton.setTag(false);
        this.trackItems = new ArrayList<>();
        this.itemCount = 0;
        playButton.setTag(-1);
        // The same listener classes are attached to the video further down, with 1 in place of 0.
        audioPlayer.setOnCompletionListener(new PatternCompletionListener(this, 0));
        audioPlayer.setOnErrorListener(new RecordErrorListener(this, 0));
        pronunLayout.setVisibility(View.GONE);
        scoreProgress.setVisibility(View.INVISIBLE);

        Button settingsButton = rootView.findViewById(R.id.btSettings);
        settingsButton.setOnClickListener(new SettingsHolder(this, settingsButton));
        // Must run before the sentence loop, which copies showTextMode into each row's userId.
        loadPreferences();

        pronunButton.setOnClickListener(new PatternFollowClickListener3(this));
        recordLayout.setOnClickListener(new PatternControllerHolder(this));
        playLayout.setOnClickListener(new FollowRecordClickListener(this));
        trackList.setOnItemClickListener(new ItemClickListener(this, 3));
        playClickListener = new PatternFollowClickListener(this);
        playButton.setOnClickListener(playClickListener);
        seekListener = new MediaSeekBarListener(5, this);
        videoSeekBar.setOnSeekBarChangeListener(seekListener);
        videoSeekBar.setOnTouchListener(new ActionTouchListener(12, this));
        prevButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        ProgressBar loading = rootView.findViewById(R.id.pbLoading);
        videoView.setLoadingView(loading, 0);
        videoView.setLayoutParams(lp);
        videoView.videoWidth = lp.width;
        videoView.videoHeight = lp.height;
        videoView.setOnCompletionListener(new PatternCompletionListener(this, 1));
        videoView.setOnErrorListener(new RecordErrorListener(this, 1));

        // Created before playVideo is reached, because playVideo posts progressRunnable to it.
        this.handler = new Handler(Looper.getMainLooper());
        this.trackAdapter = new ItemAdapter(this, trackItems, 1);
        trackList.setAdapter(trackAdapter);

        // mediatype 1 gives mode 0 (video) and 2 gives mode 1 (pictures); a value of 0 or below
        // falls back to 1.
        patternMode = currentPattern.mediatype > 0 ? currentPattern.mediatype - 1 : 1;
        int count;
        int i;
        totalTextLength = 0;
        // Sentences and translations are paired by line. An empty mediaen still splits into one
        // empty sentence, and if there are fewer translation lines than sentences, the extra rows
        // keep an empty translation.
        String[] sentences = currentPattern.mediaen.split("\r\n");
        String[] translations = currentPattern.mediazh.split("\r\n");
        for (i = 0; i < sentences.length; i++) {
            // Every field is reset first, then the ones this screen uses are filled in.
            UserProfile track = new UserProfile();
            track.isVip = false;
            track.level = -1;
            track.token = "";
            track.phone = "";
            track.email = "";
            track.grade = 0;

            track.nickname = "";
            track.loginType = "";
            track.avatarUrl = "";
            track.scoreRatio = 0.0;
            track.balance = 0.0;
            track.points = 0;

            track.userId = showTextMode;
            track.grade = currentPattern._id * 10 + i;
            // points of 1 marks the sentence as scored; showTrack shows the not-scored message
            // when it is 0.
            track.points = 1;
            track.email = StringUtils.concat(new StringBuilder().append(audioDir)
                    .append(MainApp.appConfig.m_UserID).append("_"), track.grade, ".wav");

            String sentence = sentences[i];
            if (sentence != null) {
                track.nickname = sentence;
                track.avatarUrl = sentence;
                totalTextLength += sentence.length();
            }
            if (i < translations.length) {
                String translation = translations[i];
                if (translation != null) {
                    track.loginType = translation;
                }
            }
            trackItems.add(track);
        }
        count = trackItems.size();
        itemCount = count;
        totalTextLength += 10; // the first and last sentences count 5 more each
        // With no sentences, the list stays empty, the pronunciation button is hidden and the
        // video's height is raised to 67% of the screen width.
        if (count > 0) {
            trackAdapter.notifyDataSetChanged();
            pronunButton.setVisibility(View.VISIBLE);
        }
        else {
            lp = (FrameLayout.LayoutParams)(videoView.getLayoutParams());
            lp.height = (int)(MainApp.screenWidth * 0.67);
            videoView.setLayoutParams(lp);
            videoView.videoWidth = lp.width;
            videoView.videoHeight = lp.height;
            pronunButton.setVisibility(View.GONE);
        }

        // A media name of 2 characters or fewer starts no video. Otherwise a non-empty cached copy
        // is preferred; failing that, the remote URL with the file name appended is streamed
        // through the app's proxy server, as long as both parts are non-empty.
        if (currentPattern.media != null && currentPattern.media.length() > 2) {
            String audioFile = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + currentPattern.media;
            File videoLocal = new File(audioFile);
            if (videoLocal.exists() && videoLocal.isFile() && videoLocal.length() > 0L) {
                playVideo(audioFile);
            } else {
                String url = currentPattern.mediaUrl;
                String file = currentPattern.media;
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(file)) {
                    url = url + "&filename=" + file;
                    playVideo(MainApp.getProxyServer().getProxyUrl(url));
                }
            }
        }

        // The right-hand button gets a different label on the unit's last pattern; both buttons
        // share one listener.
        prev_unit.setText("返回");
        next_unit.setText(unitInfo.StudyingIndex == unitInfo.m_patternlist.size() - 1  ? "返回列表" : "下一个");

        PatternFollowClickListener2 navClickListener = new PatternFollowClickListener2(this);
        prev_unit.setOnClickListener(navClickListener);
        next_unit.setOnClickListener(navClickListener);
    }

    /**
     * Mode 1 shows the random picture slideshow and sets the video size fields to 1 by 1. Any
     * other mode shows the video and cancels a pending picture switch.
     */
    public final void playVideo(String videoUrl) {
        if (patternMode == 1) {
            autoImage.setVisibility(View.VISIBLE);
            videoView.videoWidth = 1;
            videoView.videoHeight = 1;
            autoImage.setImageResIds(singingImages);
            autoImage.autoSwitching = true;
            autoImage.randomOrder = true;
            autoImage.scheduleNextSwitch();
        } else {
            autoImage.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            Runnable switchRunnable = autoImage.switchTask;
            if (switchRunnable != null) {
                autoImage.removeCallbacks(switchRunnable);
                autoImage.switchTask = null;
            }
        }

        // The prepared listener is set before the path, so it is in place when preparation
        // finishes.
        videoView.setMyPreparedListener(new PreparedDispatcher(23, this));
        videoView.setVideoPath(videoUrl);
        videoView.requestFocus();
        videoView.start();
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setTag(0);
        // Resets the time labels and seek bar to position 0, using whatever duration videoView
        // holds at this moment.
        updateProgress(videoView.duration, 0);
        // The progress task is created and posted only once; onDestroyView removes it.
        if (progressRunnable == null) {
            progressRunnable = new UiTaskRunner(12, this);
            handler.postDelayed(progressRunnable, 0);
        }
    }

    /**
     * Redraws the pronunciation text, score panel and recording label for one sentence, and works
     * out scoreDelay.
     */
    public final void showTrack(UserProfile track) {
        pronunText.setText(track.nickname);
        recordText.setText("点击录音");
        recordIcon.setImageLevel(1);
        // With no end time (balance below 0.001), the span runs to the end of the video. Either
        // way 100 ms is added and the result is floored at 1000. For example, start 2.5 s and end
        // 4.0 s gives 1600, while start 3.0 s and end 3.5 s gives 600, which is raised to 1000.
        double endTime = track.balance;
        if (endTime < 0.001d) {
            scoreDelay = (int)(videoView.duration - track.scoreRatio * 1000 + 100.0d);
        } else {
            scoreDelay = (int)((endTime - track.scoreRatio) * 1000 + 100.0d);
        }
        if (scoreDelay < 1000) {
            scoreDelay = 1000;
        }
        scoreProgress.setVisibility(View.INVISIBLE);

        // Three cases. An unscored sentence shows all shields empty and a not-scored message. A
        // level of 0 or more shows the score text and fills that many of the five shields. A level
        // below 0 shows empty shields and no text.
        if (track.points == 0) {
            showShields();
            scoreText.setText("本句不打分。");
        } else if (track.level >= 0) {
            String str = StringUtils.newBuilder("得分：".concat(track.token), " ").append(track.phone).toString();
            scoreText.setText(str);
            shieldLayout.setVisibility(View.VISIBLE);
            // For example, level 3 draws shields 1 to 3 with the full_d image and shields 4 and 5
            // with full_u; any level above 5 fills all five.
            if (track.level >= 1) {
                shield1.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                shield1.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (track.level >= 2) {
                shield2.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                shield2.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (track.level >= 3) {
                shield3.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                shield3.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (track.level >= 4) {
                shield4.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                shield4.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (track.level >= 5) {
                shield5.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                shield5.setImageResource(R.drawable.ic_shield_full_u);
            }
        } else {
            showShields();
            scoreText.setText("");
        }

        // The play-recording control shows whether this sentence's WAV file exists and is
        // non-empty.
        File audioFile = new File(track.email);
        if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0L) {
            playRecordText.setText("播放录音");
            playRecordIcon.setImageLevel(1);
        } else {
            playRecordText.setText("无录音");
            playRecordIcon.setImageLevel(0);
        }
    }

    /**
     * Sets all five shields to the full_u image and makes the row visible.
     */
    public final void showShields() {
        shield1.setImageResource(R.drawable.ic_shield_full_u);
        shield2.setImageResource(R.drawable.ic_shield_full_u);
        shield3.setImageResource(R.drawable.ic_shield_full_u);
        shield4.setImageResource(R.drawable.ic_shield_full_u);
        shield5.setImageResource(R.drawable.ic_shield_full_u);
        shieldLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both times are formatted as minutes:seconds.milliseconds, so 83456 ms gives 1:23.456; the
     * start label is fixed at 0:00.000.
     */
    public final void updateProgress(int max, int position) {
        startText.setText("0:00.000");
        videoSeekBar.setMax(max);
        int totalSeconds = max / 1000;
        int totalMinutes = totalSeconds / 60;
        int totalMillis = max % 1000;
        String  totalTime = String.format(Locale.CHINESE, "%d:%02d.%03d", totalMinutes, totalSeconds - totalMinutes * 60, totalMillis);
        endText.setText(totalTime);

        // The listener is detached while the progress is set, so this change made by code does not
        // reach seekListener; it is then reattached.
        videoSeekBar.setOnSeekBarChangeListener(null);
        videoSeekBar.setProgress(position);
        videoSeekBar.setOnSeekBarChangeListener(seekListener);
        int currentSeconds = position / 1000;
        int currentMinutes = currentSeconds / 60;
        int currentMillis = position % 1000;
        String currentTime = String.format(Locale.CHINESE, "%d:%02d.%03d", currentMinutes, currentSeconds - currentMinutes * 60, currentMillis);
        progressText.setText(currentTime);
    }

    /**
     * Reads the pattern display and playback options with their defaults; recordMode is not among
     * them.
     */
    public final void loadPreferences() {
        // Mode 0 is private to the app.
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("YSMJFiles", 0);
        showTextMode = sp.getInt("PatternShowTextMode", 0);
        completeMode = sp.getInt("PatternCompleteMode", 0);
        originalSound = sp.getBoolean("PatternOriginalSound", false);
        readTextContinue = sp.getBoolean("PatternReadTextContinue", true);
    }

    /**
     * Returns to idle so that playTrack will run again. It cancels the countdown, stops the
     * recorder and any playing recording, and resets the record label.
     */
    public final void stopPlayback() {
        playStatus = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (recorder != null) {
            try {
                // An IllegalStateException from stop is only logged, and the reference is dropped
                // either way.
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        recordText.setText("点击录音");
        recordIcon.setImageLevel(1);
    }
}
