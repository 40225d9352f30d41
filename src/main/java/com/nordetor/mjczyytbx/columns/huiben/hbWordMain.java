/*
 * Builds a page for one word from the shared word list. onViewCreated clamps
 * DataSave.hb_select_wordposition into range, reads two display settings from shared preferences,
 * and fills the text views from the selected HBWord. It then shows the word's picture from a
 * per-book cache directory or starts a download into it, and reads an optional letter data file
 * into memory. One MediaPlayer is created here and its listeners receive this page; onDestroyView
 * stops and releases it and cancels the timer. The static flipWordImage spins the picture only
 * when the animation setting is on.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ApiRequestTask;
import unnamed.MediaCompletionHandler;
import com.nordetor.mjczyytbx.userdata.HBWord;
import unnamed.ImageDownloadTask;
import unnamed.BackClickListener;
import unnamed.TaskDispatcher;
import unnamed.MainFragment;
import unnamed.HbWordMainClickListener;
import unnamed.ShowDialogClickListener;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.DispatchRunnable;
import unnamed.WordMainClickListener2;
import unnamed.HbWordPlayClick;
import unnamed.MultiTargetCountDownTimer;
import unnamed.PreparedDispatcher;

/**
 * Shows one picture-book word: text, meaning, phonetic, picture and its audio, and it walks
 * through the shared word list starting at DataSave.hb_select_wordposition.
 */
public class hbWordMain extends MainFragment {

    /**
     * Set to true only after the image directory exists and the position is clamped; if the
     * directory cannot be created, onViewCreated returns early and this stays false.
     */
    public boolean ready;
    public final ArrayList<HBWord> wordList;
    public boolean letterSound;
    public boolean wordAnimate;

    public MediaPlayer mediaPlayer;
    public MultiTargetCountDownTimer countDownTimer;
    public TextView wordEnText;
    public ImageView audioIcon;
    public ImageView wordImage;
    public TaskDispatcher wordLoader;
    public HBWord currentWord;
    /**
     * Stays null unless Letter.data exists, its channel size is non-zero and the read returns more
     * than zero bytes.
     */
    public byte[] letterData;
    public Button prevButton;
    public Button nextButton;

    public hbWordMain() {
        wordList = DataSave.hb_wordlist;
    }

    /**
     * Does nothing when wordAnimate is false, which comes from the HBWordAnimate preference. A
     * full 0 to 360 degree turn over 2000 ms ends with the picture facing the way it started. The
     * large camera distance keeps the Y rotation from looking stretched.
     */
    public static void flipWordImage(hbWordMain page) {
        if (!page.wordAnimate) {
            return;
        }
        page.wordImage.setCameraDistance(60000);
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(page.wordImage, "rotationY", 0, 360);
        rotateAnim.setDuration(2000);
        rotateAnim.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "HBWordMain";
        return inflater.inflate(R.layout.fragment_hbwordmain, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The player is only created after the directory check, so it is null if onViewCreated
        // returned early.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(DataSave.hb_select_bookname, "绘本单词");

        // The cache is kept per book, under the app files directory and the current book id. If
        // the directory cannot be made, nothing below runs: no views are filled and no player is
        // created.
        String wordImgDir = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/img/";
        File dir = new File(wordImgDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return;
            }
        }

        // An out-of-range position is reset to the first word. For example, with 5 words both 7
        // and -1 become 0. With an empty list the position also becomes 0, and the get below has
        // no element to return.
        if (DataSave.hb_select_wordposition >= wordList.size() || DataSave.hb_select_wordposition < 0) {
            DataSave.hb_select_wordposition = 0;
        }

        this.ready = true;

        // Both settings default to true when they have never been stored.
        SharedPreferences localSettings = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        this.letterSound = localSettings.getBoolean("HBLetterSound", true);
        this.wordAnimate = localSettings.getBoolean("HBWordAnimate", true);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedDispatcher(21, this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(25, this));

        TextView classNameTextView = rootView.findViewById(R.id.tvTitle);
        wordEnText = rootView.findViewById(R.id.tvWorden);
        TextView wordCnText = rootView.findViewById(R.id.tvWordcn);
        TextView wordPhoneText = rootView.findViewById(R.id.tvPhonetic);
        audioIcon = rootView.findViewById(R.id.ivAudio0);
        wordImage = rootView.findViewById(R.id.ivWord);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);

        // Reads the word only after the clamp above, so the index lies within the list unless the
        // list is empty.
        this.currentWord = wordList.get(DataSave.hb_select_wordposition);

        View selectionButton = rootView.findViewById(R.id.ivMenu);
        selectionButton.setOnClickListener(new ShowDialogClickListener(this));

        HbWordPlayClick playListener = new HbWordPlayClick(this);
        HbWordMainClickListener navClickListener = new HbWordMainClickListener(this);

        View backButton = rootView.findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener(this));

        int wordCount = wordList.size();

        // Shows the position 1-based, so position 0 in a list of 12 words reads as 第1/12个.
        classNameTextView.setText(String.format(Locale.CHINESE, "趣背单词（第%d/%d个）", 1 + DataSave.hb_select_wordposition, wordCount));

        // no previous word before the first one
        if (DataSave.hb_select_wordposition == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        nextButton.setText("继续");
        prevButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);

        wordEnText.setText(this.currentWord.worden);
        // Meaning entries separated by '|' are turned into HTML line breaks, so "a|b" is shown on
        // two lines.
        wordCnText.setText(Html.fromHtml(this.currentWord.wordzh.replace("|", "<br>")));
        wordPhoneText.setText(this.currentWord.phonetic);

        // The icon's enabled state set here is checked again at the end of the method to decide
        // whether to start playback.
        if (!TextUtils.isEmpty(this.currentWord.audiourl)) {
            audioIcon.setImageLevel(1);
            audioIcon.setOnClickListener(playListener);
            audioIcon.setEnabled(true);
        } else {
            audioIcon.setImageLevel(0);
            audioIcon.setEnabled(false);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wordImage.getLayoutParams();
        // Picture height is derived from MainApp.screenWidth, for example a value of 1040 gives
        // (1040 - 40) * 0.56 = 560 pixels.
        params.height = (int) ((MainApp.screenWidth - 40) * 0.56);
        wordImage.setLayoutParams(params);

        String imgPath = wordImgDir + currentWord.photo;
        File file = new File(imgPath);

        // download the word picture when it is not cached yet
        if (!file.exists() || file.length() <= 0) {
            TaskDispatcher task = new TaskDispatcher(13, this);
            ImageDownloadTask downloadTask = new ImageDownloadTask(task);
            downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, currentWord.photourl, imgPath);
        } else {
            wordImage.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        }

        // letter sound data, kept only when something was read
        this.letterData = null;
        file = new File(MainApp.filesDir + "/Letter.data");
        if (file.exists()) {
            int bytesRead;
            try {
                FileInputStream fis = new FileInputStream(file);
                // An empty file is skipped. The buffer is sized from available(), and the data is
                // kept only when the read returns at least one byte. An IOException is printed and
                // letterData stays null.
                if (fis.getChannel().size() != 0) {
                    byte[] data = new byte[fis.available()];
                    bytesRead = fis.read(data);
                    fis.close();
                    if (bytesRead > 0) {
                        this.letterData = data;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.nextButton.setText("继续");
        this.prevButton.setText("上一个");

        wordImage.setOnClickListener(new WordMainClickListener2(this));

        // Playback is posted to the icon's queue rather than run inline, and only for words that
        // have audio.
        if (audioIcon.isEnabled()) {
            audioIcon.post(new DispatchRunnable(this, playListener, 22));
        }
    }
}
