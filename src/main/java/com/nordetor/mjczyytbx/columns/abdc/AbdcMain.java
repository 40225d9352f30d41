/*
 * Runs a word-study screen for the current book. When the view is created it makes the book's
 * audio and image folders, sets up a media player and the views, loads optional letter sound data,
 * and requests the words for the selected units and levels. handleResult turns the response rows
 * into DTWordData items and shows the first one. showWord fills the views for one index, uses
 * local media files when present or falls back to URLs while copies download, records the word in
 * preferences and auto-plays the first available audio. The media player and countdown timer are
 * shared across calls and released in onDestroyView.
 */
package com.nordetor.mjczyytbx.columns.abdc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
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
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.AbdcButtonClickListener;
import unnamed.AbdcCallback;
import unnamed.AudioPlayClickListener;
import unnamed.ReturnClickListener;
import unnamed.AbdcDownloadCallback;
import unnamed.BackgroundTask;
import unnamed.ImageDownloadTask;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PreparedDispatcher;
import unnamed.AbdcSettingsClickListener;
import unnamed.MultiTargetCountDownTimer;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.DTWordData;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.AbdcMainClickListener;

public class AbdcMain extends MainFragment {
    /**
     * Holds the DTWordData items built in handleResult, in response order; showWord indexes into
     * it, so it must be filled before showWord is called.
     */
    public ArrayList wordList;
    public int currentIndex;
    public boolean hasCurrentWord;
    public DTWordData currentWord;
    public boolean animateWord;
    public boolean playLetterSound;
    public AbdcCallback callback;
    public String audioDir;
    public String imageDir;
    public MediaPlayer mediaPlayer;
    /**
     * Whole contents of Letter.data, or null when the file is missing, empty or unreadable.
     */
    public byte[] letterData;
    public int savedIndex;
    public MultiTargetCountDownTimer countDownTimer;
    public TextView titleView;
    public TextView wordView;
    public TextView meaningView;
    public TextView phoneticView;
    public ImageView audioIcon0;
    public ImageView audioIcon1;
    public ImageView wordImage;
    public Button readButton;
    public Button spellButton;
    public Button level1Button;
    public Button level2Button;
    public Button level3Button;
    public ImageView levelIcon1;
    public ImageView levelIcon2;
    public ImageView levelIcon3;
    /**
     * Local file paths built by showWord for the current word's two audio clips.
     */
    public String audioPath0;
    public String audioPath1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        pageName = "AbdcMain";
        return inflater.inflate(R.layout.fragment_abdcmain, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The player is stopped before release and then set to null, so later null checks see that
        // it is gone.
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
        activity.setTitles(MainApp.adController.m_BookName, "\u7231\u80cc\u5355\u8bcd");
        // The folder is filesDir + "/book" + book ID + "/audio/"; if it cannot be created the
        // method returns early, leaving no player, views, request or listeners set up.
        audioDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/audio/");
        File file = new File(audioDir);
        if (!file.exists() && !file.mkdirs()) {
            return;
        }
        imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/img/");
        file = new File(imageDir);
        if (!file.exists() && !file.mkdirs()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedDispatcher(0, this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(0, this));
        titleView = rootView.findViewById(R.id.tvTitle);
        wordView = rootView.findViewById(R.id.tvWorden);
        meaningView = rootView.findViewById(R.id.tvWordcn);
        phoneticView = rootView.findViewById(R.id.tvPhonetic);
        audioIcon0 = rootView.findViewById(R.id.ivAudio0);
        audioIcon1 = rootView.findViewById(R.id.ivAudio1);
        wordImage = rootView.findViewById(R.id.ivWord);
        readButton = rootView.findViewById(R.id.btRead);
        spellButton = rootView.findViewById(R.id.btSpell);
        level1Button = rootView.findViewById(R.id.btLevel1);
        level2Button = rootView.findViewById(R.id.btLevel2);
        level3Button = rootView.findViewById(R.id.btLevel3);
        levelIcon1 = rootView.findViewById(R.id.ivLevel1);
        levelIcon2 = rootView.findViewById(R.id.ivLevel2);
        levelIcon3 = rootView.findViewById(R.id.ivLevel3);
        ViewGroup.LayoutParams layoutParams = wordImage.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        // The image height is 0.56 of screenWidth minus 40; for example, 1120 gives (1120 - 40) *
        // 0.56 = 604 pixels.
        params.height = (int) ((MainApp.screenWidth - 40) * 0.56);
        wordImage.setLayoutParams(params);
        // Letter sound data is kept only when the file could be read
        byte[] data = null;
        // The buffer is sized from available() and filled in one read; the data is kept only when
        // that read returns more than zero bytes.
        String letterPath = StringUtils.concat(new StringBuilder(), MainApp.filesDir, "/Letter.data");
        File letterFile = new File(letterPath);
        if (letterFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(letterFile);
                if (fis.getChannel().size() != 0) {
                    byte[] buffer = new byte[fis.available()];
                    int count = fis.read(buffer);
                    fis.close();
                    if (count > 0) {
                        data = buffer;
                    }
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        letterData = data;
        ApiRequestTask task = new ApiRequestTask(this.activity);
        // The function ID 115 is the same value handleResult checks, so only the response to this
        // request is handled there.
        String funcStr = String.valueOf(115);
        String mainUnits = DataSave.Abdc_select_unitid;
        String levels = DataSave.Abdc_select_levels;
        HashMap reqData = StringUtils.mapOf("funcid", funcStr, "units", mainUnits);
        reqData.put("levels", levels);
        task.signAndSerialize(reqData);
        task.requestType = 1;
        task.url = "https://api.vendor.example/v3/abdc/abdcwords";
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        AbdcButtonClickListener abdcButtonClickListener = new AbdcButtonClickListener(this);
        readButton.setOnClickListener(abdcButtonClickListener);
        spellButton.setOnClickListener(abdcButtonClickListener);
        // The tags 1, 3 and 5 match the wordlevel values that showWord checks to show levelIcon1,
        // levelIcon2 and levelIcon3.
        level1Button.setTag(1);
        level1Button.setOnClickListener(abdcButtonClickListener);
        level2Button.setTag(3);
        level2Button.setOnClickListener(abdcButtonClickListener);
        level3Button.setTag(5);
        level3Button.setOnClickListener(abdcButtonClickListener);
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ReturnClickListener(this, R.id.id_abdcunit));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new AbdcSettingsClickListener(this));
        wordImage.setOnClickListener(new AbdcMainClickListener(this));
    }

	@Override
    public final void handleResult(int reqType, String errorMsg, JSONArray result, String networkError) {
        // Results for other request types are ignored, and a null result leaves wordList
        // unchanged.
        if (reqType != 115) {
            return;
        }
        if (result == null) {
            return;
        }
        wordList = new ArrayList();
        for (int i = 0; i < result.length(); ++i) {
            JSONArray itemArray = result.optJSONArray(i);
            // Each row is a positional array: id, unit, word, meaning, phonetic, then name and URL
            // for audio 0, audio 1 and the image, then the level at index 11. Missing entries fall
            // back to 0 or "".
            int itemId = itemArray.optInt(0, 0);
            int itemType = itemArray.optInt(1, 0);
            String word = itemArray.optString(2, "");
            String meaning = itemArray.optString(3, "");
            String phonetic = itemArray.optString(4, "");
            String audioName0 = itemArray.optString(5, "");
            String audioUrl0 = itemArray.optString(6, "");
            String audioName1 = itemArray.optString(7, "");
            String audioUrl1 = itemArray.optString(8, "");
            String imageName = itemArray.optString(9, "");
            String imageUrl = itemArray.optString(10, "");
            int level = itemArray.optInt(11, 0);
            DTWordData playItem = new DTWordData();
            playItem._id = itemId;
            playItem.unitid = itemType;
            playItem.worden = word;
            playItem.wordcn = meaning;
            playItem.phonetic = phonetic;
            playItem.audio0 = audioName0;
            playItem.audio0url = audioUrl0;
            playItem.audio1 = audioName1;
            playItem.audio1url = audioUrl1;
            playItem.photo =imageName;
            playItem.photourl = imageUrl;
            playItem.wordlevel = level;
            wordList.add(playItem);
        }
        // An empty result builds an empty list and shows nothing, because showWord(0) would fail
        // on an empty list.
        if (wordList.size() > 0) {
            showWord(0);
        }
    }

    public final void showWord(int index) {
        // Any running timer is cancelled before the displayed word changes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentIndex = index;
        currentWord = (DTWordData) wordList.get(index);
        hasCurrentWord = true;
        SharedPreferences sharedFiles = AbdcMain.this.activity.getApplicationContext()
                .getSharedPreferences("YSMJFiles", 0);
        // The sound and animation settings are reread from preferences on every call, so changes
        // take effect on the next word; both default to true.
        playLetterSound = sharedFiles.getBoolean("AbdcLetterSound", true);
        animateWord = sharedFiles.getBoolean("AbdcWordAnimate", true);
        int totalCount = wordList.size();
        // The position is one-based; for example, index 0 in a list of 20 shows 1/20.
        String titleString = String.format(Locale.CHINESE, "爱背单词（第%d/%d个）", index+1, totalCount);
        titleView.setText(titleString);
        wordView.setText(currentWord.worden);
        // Each "|" in the meaning becomes an HTML line break, so every segment shows on its own
        // line.
        Spanned meaningText = Html.fromHtml(currentWord.wordcn.replace("|", "<br>"));
        meaningView.setText(meaningText);
        phoneticView.setText(currentWord.phonetic);
        AudioPlayClickListener audioClickListener = new AudioPlayClickListener(this);
        if (!TextUtils.isEmpty(currentWord.audio0)) {
            audioIcon0.setImageLevel(1);
            audioIcon0.setOnClickListener(audioClickListener);
            audioIcon0.setEnabled(true);
            // The audio name is appended to audioDir, so the local copy sits in the book's audio
            // folder.
            audioPath0 = audioDir +currentWord.audio0;
            File audioFile = new File(audioPath0);
            boolean inAudioDir0 = isInsideDir(audioDir, audioPath0);
            // A local file is used only when it is inside audioDir, is a regular file and is not
            // empty; otherwise the tag holds the URL.
            if (inAudioDir0 && audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
                audioIcon0.setTag(audioPath0);
            } else {
                // Play from the URL until the local copy is downloaded
                audioIcon0.setTag(currentWord.audio0url);
                // A download to the local path is started only when that path resolves inside
                // audioDir. A name that escapes the folder still plays from the URL but is never
                // saved.
                if (inAudioDir0) {
                    AbdcDownloadCallback audioHandler = new AbdcDownloadCallback(this, 0);
                    new BackgroundTask(0, audioHandler).executeOnExecutor(ApiRequestTask.cachedExecutor,
                            new String[]{currentWord.audio0url, audioPath0});
                }
            }
        } else {
            // With no audio name the icon shows its empty level and is disabled, which also keeps
            // it out of auto-play below.
            audioIcon0.setImageLevel(0);
            audioIcon0.setEnabled(false);
        }
        if (!TextUtils.isEmpty(currentWord.audio1)) {
            audioIcon1.setImageLevel(1);
            audioIcon1.setOnClickListener(audioClickListener);
            audioIcon1.setEnabled(true);
            audioPath1 = audioDir + currentWord.audio1;
            File audioFile = new File(audioPath1);
            boolean inAudioDir1 = isInsideDir(audioDir, audioPath1);
            if (inAudioDir1 && audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
                audioIcon1.setTag(audioPath1);
            } else {
                audioIcon1.setTag(currentWord.audio1url);
                if (inAudioDir1) {
                    AbdcDownloadCallback audioHandler = new AbdcDownloadCallback(this, 1);
                    new BackgroundTask(0, audioHandler).executeOnExecutor(ApiRequestTask.cachedExecutor,
                            new String[]{currentWord.audio1url, audioPath1});
                }
            }
        } else {
            audioIcon1.setImageLevel(0);
            audioIcon1.setEnabled(false);
        }
        String imagePath = imageDir + currentWord.photo;
        File imageFile = new File(imagePath);
        // The image path must resolve inside imageDir. An empty photo name gives imagePath equal
        // to imageDir, which fails the check, so the image is neither loaded nor downloaded.
        if (isInsideDir(imageDir, imagePath)) {
            // An existing non-empty file is decoded straight away; otherwise the image is
            // downloaded from photourl to imagePath, with an AbdcDownloadCallback built with 2.
            if (imageFile.exists() && imageFile.length() > 0) {
                Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
                wordImage.setImageBitmap(imageBitmap);
            } else {
                AbdcDownloadCallback imageHandler = new AbdcDownloadCallback(this, 2);
                new ImageDownloadTask(imageHandler).executeOnExecutor(ApiRequestTask.cachedExecutor,
                        new String[]{currentWord.photourl, imagePath});
            }
        }
        // Exactly one of the three level icons is visible when wordlevel is 1, 3 or 5; any other
        // value hides all three.
        if (currentWord.wordlevel == 1) {
            levelIcon1.setVisibility(View.VISIBLE);
        } else {
            levelIcon1.setVisibility(View.INVISIBLE);
        }
        if (currentWord.wordlevel == 3) {
            levelIcon2.setVisibility(View.VISIBLE);
        } else {
            levelIcon2.setVisibility(View.INVISIBLE);
        }
        if (currentWord.wordlevel == 5) {
            levelIcon3.setVisibility(View.VISIBLE);
        } else {
            levelIcon3.setVisibility(View.INVISIBLE);
        }
        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(AbdcMain.this.activity, "YSMJFiles",
                Context.MODE_PRIVATE);
        // The key depends on the activity's selectedIndex, and each call overwrites it with the
        // word just shown.
        String key = "ItemStudied" + activity.selectedIndex;
        String itemStudied = "您背诵了单词 " + currentWord.worden;
        editor.putString(key, itemStudied);
        editor.apply();
        // Auto-play prefers audio 0 and falls back to audio 1. It relies on the enabled state set
        // above, so nothing plays when both names are empty.
        if (audioIcon0.isEnabled()) {
            audioClickListener.onClick(audioIcon0);
        } else if (audioIcon1.isEnabled()) {
            audioClickListener.onClick(audioIcon1);
        }
    }

    /**
     * Both paths are canonicalized, so "..", "." and symbolic links are resolved before comparing.
     * For example, dir /x/audio and name "../a.mp3" resolve to /x/a.mp3, which does not start with
     * "/x/audio/", so the result is false. An IOException also gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops a sibling folder such as /x/audio2 from matching
            // /x/audio, and it rejects the folder itself.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void animateWordImage(AbdcMain main) {
        // Does nothing when word animation is off, as last read from preferences in showWord.
        if (!main.animateWord) {
            return;
        }
        // A large camera distance keeps the image from distorting in perspective while it turns
        // about the Y axis.
        main.wordImage.setCameraDistance(60000.0F);
        // The image makes one full turn about its vertical axis, from 0 to 360 degrees, over 2000
        // ms, and ends facing front again.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(main.wordImage,
                "rotationY", new float[]{0.0F, 360.0F});
        objectAnimator.setDuration(2000L);
        objectAnimator.start();
    }
}
