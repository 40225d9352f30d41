/*
 * Builds a page for practising one word's pronunciation. onViewCreated makes sure the per-book
 * audio directory exists, clamps the shared position and shows the word's text, meaning and
 * phonetic. It also sets how long a recording may run, based on word length, and checks whether a
 * saved recording already exists for this word. Clicks for navigation, the word's audio, recording
 * and playing back the recording go to listener objects that receive this page. The score and
 * shield views start hidden. onDestroyView stops and releases the player, stops the recorder and
 * cancels the timer, and clears each of those fields.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AudioPlayClickListener2;
import com.nordetor.mjczyytbx.userdata.HBWord;
import unnamed.AudioRecorder;
import unnamed.CompletionListener;
import unnamed.MainFragment;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.ReadNavListener;
import unnamed.RecordPlayClickListener;
import unnamed.MultiTargetCountDownTimer;
import unnamed.ReadHolder;
import unnamed.HuibenWordNavListener;

public class hbWordRead extends MainFragment {
    public final ArrayList<HBWord> wordList;

    public int pageIndex;
    public HBWord currentWord;
    public String audioDir;

    public boolean hasRecorded;
    public boolean recordAllowed;
    /**
     * Reset to 0 each time the view is created.
     */
    public int elapsedSeconds;
    public int autoStopSeconds;
    public MediaPlayer mediaPlayer;
    public AudioRecorder recorder;
    public MultiTargetCountDownTimer countDownTimer;

    public Button nextButton;
    public Button prevButton;
    public ImageView recordIcon;
    public ImageView playRecordIcon;
    public ImageView audioIcon;
    public TextView recordText;
    public TextView wordEnText;
    public TextView scoreText;
    public TextView commentText;
    public LinearLayout scoreLayout;
    public LinearLayout shieldLayout;
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;

    public hbWordRead() {
        // Shares the same list as the other word pages, so DataSave.hb_select_wordposition points to the
        // same word on each one.
        wordList = DataSave.hb_wordlist;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The player is created only after the audio directory check, so it is null if
        // onViewCreated returned early.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // No recorder is created in this class. One that was set on this page is stopped here and
        // the field is cleared.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "HBWordRead";
        return inflater.inflate(R.layout.fragment_hbwordread, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(DataSave.hb_select_bookname, "绘本单词");
        // Kept in a field because the recording path below is built from it.
        audioDir = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/";
        File dir = new File(audioDir);
        if (!dir.exists()) {
            if (!dir.mkdirs())
                return;
        }

        // An out-of-range position is reset to 0, the same clamp the other word pages apply to the
        // shared index.
        if (DataSave.hb_select_wordposition >= wordList.size() || DataSave.hb_select_wordposition < 0) {
            DataSave.hb_select_wordposition = 0;
        }

        mediaPlayer = new MediaPlayer();

        TextView className = rootView.findViewById(R.id.tvTitle);
        wordEnText = rootView.findViewById(R.id.tvWorden);
        TextView wordCnText = rootView.findViewById(R.id.tvWordcn);
        TextView wordPhoneText = rootView.findViewById(R.id.tvPhonetic);
        audioIcon = rootView.findViewById(R.id.ivAudio0);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        shieldLayout = rootView.findViewById(R.id.llShield);
        scoreLayout = rootView.findViewById(R.id.llScore);
        RelativeLayout layoutAudio = rootView.findViewById(R.id.rlPlayRecord);
        RelativeLayout layoutRecord = rootView.findViewById(R.id.rlRecord);
        recordText = rootView.findViewById(R.id.tvRecordText);
        playRecordIcon = rootView.findViewById(R.id.ivPlayrecord);
        recordIcon = rootView.findViewById(R.id.ivRecord);
        scoreText = rootView.findViewById(R.id.tvScore);
        commentText = rootView.findViewById(R.id.tvComment);
        shield1 = rootView.findViewById(R.id.ivShield1);
        shield2 = rootView.findViewById(R.id.ivShield2);
        shield3 = rootView.findViewById(R.id.ivShield3);
        shield4 = rootView.findViewById(R.id.ivShield4);
        shield5 = rootView.findViewById(R.id.ivShield5);

        currentWord = wordList.get(DataSave.hb_select_wordposition);

        ReadNavListener navListener = new ReadNavListener(this);

        View backButton = rootView.findViewById(R.id.ivBack);
        backButton.setOnClickListener(new HuibenWordNavListener(this));

        int wordCount = wordList.size();
        // The position is shown 1-based, so position 4 in a list of 10 words reads as 第5/10个.
        className.setText(String.format(Locale.CHINESE, "单词读音（第%d/%d个）", 1 + DataSave.hb_select_wordposition, wordCount));

        // no previous word before the first one
        if (DataSave.hb_select_wordposition == 0) {
            // The Previous button is hidden rather than gone, so the row keeps its layout on the
            // first word.
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        nextButton.setText("继续");
        prevButton.setOnClickListener(navListener);
        nextButton.setOnClickListener(navListener);

        wordEnText.setText(currentWord.worden);
        // Meaning entries separated by '|' become HTML line breaks.
        wordCnText.setText(Html.fromHtml(currentWord.wordzh.replace("|", "<br>")));
        wordPhoneText.setText(currentWord.phonetic);

        // longer words get more recording time
        autoStopSeconds = 2 + currentWord.worden.length() / 12;
        // Integer division gives a 5-letter word 2 + 0 = 2 seconds and a 25-character phrase 2 + 2
        // = 4 seconds. The same number appears in the hint shown to the user.
        String reminderText = String.format(Locale.CHINESE, "点击录音，%d秒后自动结束", autoStopSeconds);
        recordText.setText(reminderText);

        elapsedSeconds = 0;

        // The audio icon is enabled and given a click listener only when the word has an audio
        // URL; otherwise it is shown at level 0 and disabled.
        if (!TextUtils.isEmpty(currentWord.audiourl)) {
            audioIcon.setImageLevel(1);
            AudioPlayClickListener2 audioIconClick = new AudioPlayClickListener2(this);
            audioIcon.setOnClickListener(audioIconClick);
            audioIcon.setEnabled(true);
        } else {
            audioIcon.setImageLevel(0);
            audioIcon.setEnabled(false);
        }

        // The recording is named by the book id and the word's own id (as the recorder saves it),
        // so each word keeps a separate file that survives revisits.
        String path = audioDir + MainApp.adController.m_BookID + "_" + currentWord.word_id + ".wav";
        File file = new File(path);
        // The play-recording icon shows level 1 only for an existing, regular, non-empty file. A
        // directory or a zero-length file counts as no recording.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            playRecordIcon.setImageLevel(0);
        } else {
            playRecordIcon.setImageLevel(1);
        }

        // The same path is attached as a tag to both the play area and its icon.
        layoutAudio.setTag(path);
        playRecordIcon.setTag(path);

        RecordPlayClickListener playRecordClick = new RecordPlayClickListener(this);
        layoutAudio.setOnClickListener(playRecordClick);

        ReadHolder readHolder = new ReadHolder(this);
        layoutRecord.setOnClickListener(readHolder);

        // The completion listener receives the page, the reminder text and a number, and is
        // attached only after the player and views are set up.
        mediaPlayer.setOnCompletionListener(new CompletionListener(this, reminderText, 8));
        // Score and shield views start hidden each time a word page is built.
        shieldLayout.setVisibility(View.INVISIBLE);
        scoreLayout.setVisibility(View.INVISIBLE);
    }
}
