/*
 * Drives study of one sentence pattern. It shows the sentence, its translation, notes and picture,
 * plays the reference audio, and wires up recording, playback of the learner's recording and
 * previous/next navigation. onViewCreated picks the pattern at the unit's StudyingIndex, logs it
 * to preferences and makes sure the book's pattern cache folder exists. For each media file it
 * then uses the cached copy when that copy exists and is non-empty, or starts a background
 * download into the cache. Clicks go to listener objects that receive this fragment and so can
 * reach its public fields, and onDestroyView stops and releases the player, recorder and timer.
 */
package com.nordetor.mjczyytbx.columns.pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.PatternData;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.ApiRequestTask;
import unnamed.AudioRecorder;
import unnamed.BackgroundTask;
import unnamed.CompletionListener;
import unnamed.DialogHelper;
import unnamed.ImageDownloadTask;
import unnamed.MainFragment;
import unnamed.MultiTargetCountDownTimer;
import unnamed.StringUtils;
import unnamed.PatternAudioClickListener;
import unnamed.NavClickListener4;
import unnamed.PatternMainHolder;
import unnamed.PatternResultCallback;
import unnamed.RecordToggleListener;
import unnamed.TaskCallback;

public class patternMain extends MainFragment {


    /**
     * Taken from the global controller when the fragment is constructed; onViewCreated assumes it
     * and its pattern list are non-null.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    public PatternData currentPattern;

    public TextView recordText;
    public TextView scoreText;
    public TextView commentText;
    public ImageView recordIcon;
    public ImageView audioButton;
    public ImageView playRecordIcon;
    public ImageView wordImage;

    public boolean isRecording;
    public boolean hasPlayed;
    public int playedSeconds;
    public int maxRecordSeconds;
    public String cacheDir;
    public AudioRecorder recorder;
    public MediaPlayer mediaPlayer;
    public MultiTargetCountDownTimer countDownTimer;
    public int studyStep;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "PatternMain";
        return inflater.inflate(R.layout.fragment_patternmain, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // StudyingIndex must be a valid index into m_patternlist; it also decides the navigation
        // button states further down.
        currentPattern = unitInfo.m_patternlist.get(unitInfo.StudyingIndex);
        activity.setTitles(unitInfo.unitname, currentPattern.pattern);

        SharedPreferences.Editor vhistory = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        // The key includes the activity's selectedIndex, so each value of that index keeps one
        // latest message, overwritten on every visit.
        vhistory.putString("ItemStudied" + activity.selectedIndex, "您学习了句型 " + currentPattern.pattern);
        vhistory.apply();

        cacheDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/pattern/");
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            boolean res = dir.mkdirs();
            // If the folder cannot be created the method returns early, leaving views unbound and
            // the player, recorder and timer null, which onDestroyView tolerates.
            if (!res) return;
        }

        TextView uiWorden = rootView.findViewById(R.id.tvWorden);
        TextView uiWordcn = rootView.findViewById(R.id.tvWordcn);
        audioButton = rootView.findViewById(R.id.ivAudio0);
        wordImage = rootView.findViewById(R.id.ivWord);
        TextView notes = rootView.findViewById(R.id.tvnotes);

        scoreText = rootView.findViewById(R.id.tvScore);
        commentText = rootView.findViewById(R.id.tvComment);
        RelativeLayout recordPanel = rootView.findViewById(R.id.rlRecord);
        recordIcon = rootView.findViewById(R.id.ivRecord);
        recordText = rootView.findViewById(R.id.tvRecordText);

        RelativeLayout playRecordPanel = rootView.findViewById(R.id.rlPlayRecord);
        playRecordIcon = rootView.findViewById(R.id.ivPlayrecord);
        Button btPre = rootView.findViewById(R.id.btPre);

        Button btNext = rootView.findViewById(R.id.btNxt);


        // Recording time is 2 seconds plus one second per 12 characters of the sentence, by
        // integer division: a 12-character sentence gives 12/12+2 = 3 seconds, an 11-character one
        // gives 2.
        maxRecordSeconds =  currentPattern.pattern.length() / 12 + 2;
        String c = String.format(Locale.CHINESE,"点击录音，%d秒后自动结束", maxRecordSeconds);
        recordText.setText(c);
        playedSeconds = 0;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionListener(this, c, 9));

        uiWorden.setText(currentPattern.pattern);
        uiWordcn.setText(currentPattern.patterncn);

        PatternAudioClickListener audioClickListener = new PatternAudioClickListener(this);
        // The audio name must be non-empty and resolve inside the cache folder before the button
        // is enabled; otherwise the greyed icon is shown and the button is disabled.
        if (!TextUtils.isEmpty(currentPattern.audio) && isInsideDir(cacheDir, currentPattern.audio)) {
            audioButton.setImageResource(R.drawable.ic_playdd);
            audioButton.setOnClickListener(audioClickListener);
            audioButton.setEnabled(true);

            String audioFile = cacheDir + currentPattern.audio;
            File a = new File(audioFile);
            // A missing or zero-length file counts as not cached, so the tag holds the remote URL
            // and a background download writes to the cache path, with a handler given that path
            // and the audio listener. When the file is present, the tag holds the local path and
            // the click handler is called directly, so the audio plays as soon as the page opens.
            if (!a.exists() || a.length() <= 0L) {
                audioButton.setTag(currentPattern.audiourl);
                BackgroundTask audioDownloadTask = new BackgroundTask(0,
                        new DialogHelper(this, audioFile, audioClickListener, 28));
                audioDownloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor,
                        new String[]{currentPattern.audiourl, audioFile});
            } else {
                //播放
                audioButton.setTag(audioFile);
                audioClickListener.onClick(audioButton);
            }
        } else {
            audioButton.setImageResource(R.drawable.ic_playdd_u);
            audioButton.setEnabled(false);
        }

        // The photo follows the same rule: decode the cached file when it exists and is non-empty,
        // else download from photoUrl to that path with a callback holding this fragment.
        if (isInsideDir(cacheDir, currentPattern.photo)) {
            String imageFile = cacheDir + currentPattern.photo;
            File fImageFile = new File(imageFile);
            if (fImageFile.exists() && fImageFile.length() > 0L) {
                Bitmap bgBitmap = BitmapFactory.decodeFile(imageFile);
                wordImage.setImageBitmap(bgBitmap);
            } else {
                new ImageDownloadTask(new PatternResultCallback(this)).executeOnExecutor(ApiRequestTask.cachedExecutor,
                        new String[]{currentPattern.photoUrl,
                                imageFile});
            }
        }


        //预先下载讲评文件
        if (!TextUtils.isEmpty(currentPattern.media)
                && isInsideDir(String.valueOf(MainApp.videoCacheDir), MainApp.adController.m_BookID + "_" + currentPattern.media)) {
            // The comment file is prefixed with the book id so files from different books with the
            // same name do not collide.
            String videoFile = MainApp.videoCacheDir + MainApp.adController.m_BookID+"_"+ currentPattern.media;
            // The commentary file is downloaded ahead of time only when missing or empty; this
            // method does not display it.
            File a = new File(videoFile);
            if (!a.exists() || a.length() <= 0L) {
                BackgroundTask videoDownloadTask = new BackgroundTask(0, new TaskCallback(18));
                videoDownloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[] {currentPattern.mediaUrl, videoFile});
            }
        }

        // Notes are HTML; the view is removed from the layout entirely when there are none.
        if (TextUtils.isEmpty(currentPattern.notes)) {
            notes.setVisibility(View.GONE);
        } else {
            notes.setVisibility(View.VISIBLE);
            notes.setText(Html.fromHtml(currentPattern.notes));
        }

        // The learner's recording is named from the user id and pattern id, so its presence
        // survives leaving and returning to the pattern.
        String scoreFile = StringUtils.concat(new StringBuilder().append(cacheDir).append(MainApp.appConfig.m_UserID).append("_"), currentPattern._id, ".wav");
        File scoreFileObj = new File(scoreFile);
        // Image level 1 marks that a non-empty recording file exists and level 0 that it does not;
        // the path is set as the tag on both the panel and the icon, so either view carries it to
        // the shared audio listener.
        if (scoreFileObj.exists() && scoreFileObj.isFile()&& scoreFileObj.length() > 0L) {
            playRecordIcon.setImageLevel(1);
        } else {
            playRecordIcon.setImageLevel(0);
        }
        playRecordPanel.setTag(scoreFile);
        playRecordIcon.setTag(scoreFile);
        playRecordPanel.setOnClickListener(audioClickListener);

        // Taps on the record panel and on the picture go to separate listener objects, and the
        // picture's listener is also given the audio listener.
        recordPanel.setOnClickListener(new PatternMainHolder(this));
        wordImage.setOnClickListener(new RecordToggleListener(this, audioClickListener));

        //确定状态
        if (unitInfo.StudyingIndex == 0) {
            // INVISIBLE rather than GONE keeps the button's space on the first pattern, so the
            // layout does not shift.
            btPre.setVisibility(View.INVISIBLE);
        } else {
            btPre.setVisibility(View.VISIBLE);
        }
        // Without both media fields, the next button reads as back to the list on the last pattern
        // and as next elsewhere; with both set it reads as continue, whatever the index.
        if (TextUtils.isEmpty(currentPattern.media) || TextUtils.isEmpty(currentPattern.mediaUrl)) {
            if (unitInfo.StudyingIndex == unitInfo.m_patternlist.size() - 1) {
                btNext.setText("返回列表");
            } else {
                btNext.setText("下一个");
            }
        } else {
            btNext.setText("继续");
        }

        // One listener instance serves both buttons.
        NavClickListener4 navClickListener = new NavClickListener4(this);
        btPre.setOnClickListener(navClickListener);
        btNext.setOnClickListener(navClickListener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The player is stopped only if playing, then released and cleared; the recorder and timer
        // are likewise stopped and nulled only when set, so an early return from onViewCreated
        // causes no failure here.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Resolves the folder and the folder-plus-name to canonical paths and accepts the name only if
     * the result is the folder itself or lies under it. For folder /x/pattern/ and name a.mp3,
     * /x/pattern/a.mp3 starts with /x/pattern plus a separator and is accepted, while ../a.mp3
     * resolves to /x/a.mp3 and is rejected. The name is appended as text, so without a trailing
     * separator on dir it lands beside the folder and fails; any IOException while resolving
     * yields false.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String path = new File(dir + name).getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
