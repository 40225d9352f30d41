/*
 * Runs an opening screen that either shows an advert image or video with a skip button and a
 * countdown, or, when the intent's hasadv extra is 0, shows only the logo and selects the book at
 * once. The advert path arms a handler timer with an AdTimerRunnable. selectBook cancels that
 * timer, installs a default BookInfo as MainApp.adController and reads the saved book id. A
 * positive id sends a funcid 55 request, and onServerData, on tag 55, fills that same BookInfo and
 * may download the book's image file. Every path ends in jumpToMainActivity, which posts an
 * AdTimerRunnable with argument 1; onPause and onResume pause and restore the video.
 */
package com.nordetor.mjczyytbx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.UserInfo;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.AdImageClickListener;
import unnamed.AdTimerRunnable;
import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.BookDownloadCallback;
import unnamed.ImageDownloadTask;
import unnamed.PreparedDispatcher;
import unnamed.SkipAdClickListener;
import unnamed.StringUtils;

/**
 * Fields are public, and each listener and runnable below is constructed with this activity.
 */
public class Advert extends BaseActivity {
	/**
	 * Fallback for a missing hasadv extra, which sends onCreate down the no-advert path.
	 */
	public static final int DEFAULT_ZERO = 0;


    public VideoView videoView;
    public ImageView ivIm;
    public Button btnJump;
    /**
     * Absolute directory path ending in a slash, so a file name can be appended directly; it is
     * set on both paths of onCreate.
     */
    public String filesDir;
    /**
     * Seconds shown on the skip button, taken from the AdvTime parameter or else 5.
     */
    public int countDownTime;
    /**
     * Video position in milliseconds saved in onPause; 0 means onResume restores nothing.
     */
    public int videoPaushTime;
    /**
     * True only when a type 2 advert's video file exists and playback was started.
     */
    public boolean VideoIs;
    /**
     * First configured advert whose type is 1 or 2, or null if there is none.
     */
    public UserInfo.advInfo adinfo;
    public Handler mHandler;
    /**
     * Kept so that selectBook can remove this exact runnable from mHandler.
     */
    public AdTimerRunnable mShowadv;
    /**
     * When true, onResume skips the video and goes to selectBook with countDownOk set.
     */
    public boolean waitYsmj;
    /**
     * Chooses the delay in jumpToMainActivity: true gives 0 ms and false gives 1000 ms.
     */
    public boolean countDownOk;


    @SuppressLint("SdCardPath")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int hasadv = intent.getIntExtra("hasadv", DEFAULT_ZERO);
        BitmapUtils.setStatusBarColor(this, 0);
        setContentView(R.layout.activity_advert);
        videoView = ((VideoView) findViewById(R.id.videoView));
        ivIm = ((ImageView) findViewById(R.id.image_view));
        Button btnGoAdv = ((Button) findViewById(R.id.btGoAdv));
        btnJump = ((Button) findViewById(R.id.btJump));
        ImageView ivLogo = ((ImageView) findViewById(R.id.ivLogo));
        filesDir = StringUtils.concat(new StringBuilder(),
                MainApp.filesDir, "/app/");
        File dstDir = new File(filesDir);
        // If the directory cannot be created, onCreate returns here, so neither the advert timer
        // nor selectBook is started.
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return;
            }
        }
        // No advert: only the logo is shown, and book selection starts at once with the 1000 ms
        // delay that countDownOk false gives.
        if (hasadv == 0) {
            btnGoAdv.setVisibility(View.GONE);
            btnJump.setVisibility(View.GONE);
            ivIm.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(R.drawable.ic_launcher_playstore);
            countDownOk = false;
            selectBook();
            return;
        }
        btnGoAdv.setVisibility(View.VISIBLE);
        btnJump.setVisibility(View.VISIBLE);
        ivIm.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        // AdvTime is read as whole seconds; a missing or empty value gives 5, and text that is not
        // an integer makes parseInt throw NumberFormatException.
        String advtime = (String) MainApp.appConfig.paraList.get("AdvTime");
        if (advtime == null || advtime.length() == 0) {
            countDownTime = 5;
        } else {
            countDownTime = Integer.parseInt(advtime);
        }
        AdImageClickListener adimglst = new AdImageClickListener(this);
        // The go-to-advert button is hidden again right after being shown, so the image is the
        // control given AdImageClickListener.
        btnGoAdv.setVisibility(View.GONE);
        ivIm.setOnClickListener(adimglst);
        if (MainApp.appConfig.advList != null && MainApp.appConfig.advList.size() > 0) {

            // Stops at the first type 1 or 2 entry, so list order decides which advert shows;
            // other types are passed over.
            for (UserInfo.advInfo ai : MainApp.appConfig.advList) {
                if (ai.advtype == 1 || ai.advtype == 2) {
                    adinfo = ai;
                    break;
                }
            }
        }
        VideoIs = false;
        if (adinfo != null) {
            // Advert files are looked up by advertimg under MainApp.filesDir/advs; if the file is
            // missing, no image is set and no video starts.
            String filePath = MainApp.filesDir + "/advs/" + adinfo.advertimg;
            File file = new File(filePath);
            boolean fileExists = file.exists();
            // Type 2 is handled as video, and the only other type that can be chosen, 1, as a
            // still image.
            if (adinfo.advtype == 2) {
                if (fileExists) {
                    VideoIs = true;
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(filePath);
                    //取第一帧图片
                    Bitmap fstImg = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    //显示
                    ivIm.setImageBitmap(fstImg);
                    // release is wrapped because it declares a checked IOException; a failure is
                    // only printed.
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    videoView.setVideoPath(filePath);
                    videoView.start();
                    // The listener is attached after start, with PreparedDispatcher given 2 and
                    // this activity.
                    videoView.setOnPreparedListener(new PreparedDispatcher(2, this));
                }
            } else {
                if (fileExists) {
                    Uri imageUri = Uri.fromFile(file);
                    ivIm.setImageURI(imageUri);
                }
            }
        }
        // Shows the starting count, for example "5  跳过广告" with the default, before the timer first
        // runs one second later.
        btnJump.setText(countDownTime + "  跳过广告");
        btnJump.setOnClickListener(new SkipAdClickListener(this));
        countDownOk = false;
        waitYsmj = false;
        mHandler = new Handler();
        // The runnable is kept in mShowadv so that selectBook can cancel it; it takes 0 here,
        // while jumpToMainActivity posts one with 1.
        mHandler.postDelayed(mShowadv = new AdTimerRunnable(this, 0), 1000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a started video saves its position, so videoPaushTime otherwise stays 0.
        if (VideoIs) {
            videoView.pause();
            videoPaushTime = videoView.getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate sets waitYsmj to false, so this branch runs only after something else sets it
        // to true.
        if (waitYsmj) {
            countDownOk = true;
            selectBook();
        } else {
            if (VideoIs) {
                // A position of 0, whether nothing was saved or the video paused at its start,
                // does not restart playback here.
                if (videoPaushTime != 0) {
                    videoView.seekTo(videoPaushTime);
                    videoView.start();
                }
            }
        }
    }

    /**
     * Posts on a new Handler for the calling thread's looper, not mHandler, so the removal in
     * selectBook does not cancel it.
     */
    public final void jumpToMainActivity() {
        int res;
        if (countDownOk) {
            res = 0;
        } else {
            res = 1000;
        }
        new Handler().postDelayed(new AdTimerRunnable(this, 1), res);
    }

    @Override
    public final void onServerData(int requestTag, String params, JSONArray json, String result) {
        // 55 is the same number that selectBook sends as funcid; other tags are ignored.
        if (requestTag == 55) {
            if (json != null) {
                // book info fields returned by the server, read by index
                int unitId = json.optInt(0, 0);
                int bookId = json.optInt(1, 0);
                int bookType = json.optInt(2, 0);
                int chapterId = json.optInt(3, 0);
                int lessonId = json.optInt(4, 0);
                int sceneId = json.optInt(5, 0);
                int wordCount = json.optInt(6, 0);
                int taskCount = json.optInt(7, 0);
                int scoreTotal = json.optInt(8, 0);
                int playCount = json.optInt(9, 0);
                int scoreBar = json.optInt(10, 0);
                int learnedCount = json.optInt(11, 0);
                int reviewCount = json.optInt(12, 0);
                int masteredCount = json.optInt(13, 0);
                int errorCount = json.optInt(14, 0);
                int errorSign = json.optInt(15, 0);
                int correctCount = json.optInt(16, 0);
                int freeCount = json.optInt(17, 0);
                int neoBook = json.optInt(18, 0);
                int opCode = json.optInt(19, 0);
                int duration = json.optInt(20, 0);
                int priority = json.optInt(21, 0);
                String searchName = json.optString(22, "");
                String userName = json.optString(23, "");
                String fileName = json.optString(24, "");
                String extraInfo = json.optString(25, "");
                int showHint = json.optInt(33, 0);
                // This writes into the BookInfo that selectBook has just installed, so selectBook
                // must run before the request that leads here.
                BookInfo bookInfo = MainApp.adController;
                // The indexes do not follow the field order: index 2 goes to m_Hastext and index 0
                // to m_Hasword, for example.
                bookInfo.m_Hastext = bookType;
                bookInfo.m_Hasword = unitId;
                bookInfo.m_Hasexercise = chapterId;
                bookInfo.m_Hasdiandu2 = lessonId;
                bookInfo.m_Hasphonetic = sceneId;
                bookInfo.m_Hasspell = wordCount;
                bookInfo.m_Haspicturebook = scoreTotal;
                bookInfo = MainApp.adController;
                bookInfo.m_Hasspoken = learnedCount;
                bookInfo.m_Haslistenning = reviewCount;
                bookInfo.m_Hasnotes = masteredCount;
                bookInfo.m_Hasdrycargo = errorCount;
                bookInfo.m_Haspattern = correctCount;
                bookInfo = MainApp.adController;
                bookInfo.m_bookPhoto = fileName;
                bookInfo.m_BookName = searchName;
                bookInfo.m_GradeSem = userName;
                bookInfo.m_Booktype = duration;
                bookInfo.m_actived = showHint > 0;
                bookInfo.m_AddLetter = priority;
                // fileName comes from the reply, so the joined path is checked to stay inside
                // filesDir before the file is used or fetched.
                String filePath = StringUtils.concat(new StringBuilder(),
                        filesDir, fileName);
                File file = new File(filePath);
                if (!isWithinDir(new File(filesDir), file)) {
                    Toast.makeText(this, "未能获取书本信息，请您重新选书或稍后再试。", Toast.LENGTH_LONG).show();
                    jumpToMainActivity();
                } else if (file.exists() && file.isFile() && file.length() > 0) {
                    jumpToMainActivity();
                } else {
                    // extraInfo and the destination path are the two task arguments, and
                    // BookDownloadCallback receives 6 and this activity.
                    String[] params1 = new String[]{extraInfo, filePath};
                    ImageDownloadTask downloadTask = new ImageDownloadTask(new BookDownloadCallback(6, this));
                    downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, params1);
                }
            } else {
                // A null reply shows the same message and still moves on through
                // jumpToMainActivity.
                Toast.makeText(this, "未能获取书本信息，请您重新选书或稍后再试。", Toast.LENGTH_LONG).show();
                jumpToMainActivity();
            }
        }
    }//onServerData

    /**
     * Compares canonical paths, which resolves .. and symbolic links, and the separator suffix
     * stops a sibling such as /x/app2 from matching base /x/app. Example: base /x/app and file
     * /x/app/../b resolve to /x/app and /x/b, so the result is false. An IOException while
     * resolving also gives false.
     */
    private static boolean isWithinDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(basePath) || path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a fresh default BookInfo and installs it globally. It reads the saved book, stops the
     * advert timer, and then either requests book info or goes straight to the main screen.
     */
    public final void selectBook() {
        int bookId;
        //设置set app config
        BookInfo bookInfo = new BookInfo();
        // Placeholder values shown until a book is chosen; onServerData later overwrites many of
        // these fields on the same object.
        bookInfo.m_BookID = 0;
        bookInfo.m_BookName = "请点击选择您的课本";
        bookInfo.m_GradeSem = "您尚未选择课本";
        bookInfo.m_Hasword = 0;
        bookInfo.m_Hasexercise = 0;
        bookInfo.m_Hasspoken = 0;
        bookInfo.m_Haslistenning = 0;
        bookInfo.m_Hasnotes = 0;
        bookInfo.m_Hasdrycargo = 0;
        bookInfo.m_Haspattern = 0;
        bookInfo.m_Hastext = 0;
        bookInfo.m_Hasdiandu2 = 0;
        bookInfo.m_Hasphonetic = 0;
        bookInfo.m_Hasspell = 0;
        bookInfo.m_Haspicturebook = 0;
        bookInfo.m_AddLetter = 3;
        bookInfo.m_bookPhoto = "";
        bookInfo.m_actived = false;
        bookInfo.m_Studyingunitlist = null;
        bookInfo.m_CurrentUnit = null;
        bookInfo.m_StudyingUnitIndex = -1;
        bookInfo.m_wordbookrefresh = true;
        bookInfo.m_videobookrefresh = true;
        bookInfo.m_exerbookrefresh = true;
        bookInfo.m_QueryWord = null;

        // Four built-in units with ids -100, -200, -300 and -400 and user types 103 to 106; only
        // the find-song unit sets freecount, to 1.
        BookInfo.UnitInfo ui = new BookInfo.UnitInfo();
        ui._id = -100;
        ui.unitname = "WordBook";
        ui.namecn = "单词本";
        ui.fullName = "单词本";
        ui.userType = 103;
        bookInfo.m_wordBookUnit = ui;

        ui = new BookInfo.UnitInfo();
        ui._id = -200;
        ui.unitname = "FavoriteSong";
        ui.namecn = "收藏夹";
        ui.fullName = "收藏夹";
        ui.userType = 104;
        bookInfo.m_favoriteSongUnit = ui;

        ui = new BookInfo.UnitInfo();
        ui._id = -300;
        ui.unitname = "FindSong";
        ui.namecn = "查找歌曲";
        ui.fullName = "查找歌曲";
        ui.userType = 105;
        ui.freecount = 1;
        bookInfo.m_findSongUnit = ui;

        ui = new BookInfo.UnitInfo();
        ui._id = -400;
        ui.unitname = "ExercisesBook";
        ui.namecn = "错题本";
        ui.fullName = "错题本";
        ui.userType = 106;
        bookInfo.m_exerBookUnit = ui;
        bookInfo.m_hasGamePara = false;
        // A new object is installed on each call, so a second call from onResume replaces any book
        // info filled earlier.
        MainApp.adController = bookInfo;

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);//private
        // CurBook reads as 0 when it was never saved, which skips the request below.
        MainApp.adController.m_BookID = sharedPreferences.getInt("CurBook", 0);
        // Setting mHandler to null makes any later call skip this cancellation.
        if (mHandler != null) {
            mHandler.removeCallbacks(mShowadv);
            mHandler = null;
        }

        bookId = MainApp.adController.m_BookID;
        // Only a positive id is requested; 0 or a negative id moves straight on through
        // jumpToMainActivity.
        if (bookId > 0) {
            ApiRequestTask post = new ApiRequestTask(this);
            HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(55));
            params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            params.put("marketid", "E");
            // All three parameters are added before signAndSerialize is called; the task then runs
            // with an empty argument array on the shared cached executor.
            post.signAndSerialize(params);
            post.requestType = 1;
            post.url = "https://app.example/v3/bookdata/bookinfo2";
            String[] params1 = new String[]{};
            post.executeOnExecutor(ApiRequestTask.cachedExecutor, params1);
        } else {
            jumpToMainActivity();
        }
    }
}
