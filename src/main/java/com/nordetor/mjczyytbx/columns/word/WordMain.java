/*
 * Builds a study page for one word of the current unit and starts its audio. The page shows the
 * word, its meaning, phonetic, star ratings, audio buttons, an optional video or picture, example
 * rows for each meaning, and optional sections that appear only when their field has text.
 * onViewCreated reads the WordData at the unit's StudyingIndex and loads media files from the book
 * folders under MainApp.filesDir and from the video cache. It then plays the first available
 * audio, either through an AutoPlayRunnable posted on a main-looper Handler or by calling the
 * audio listener directly. handleResult turns three reply codes into a toast or an InputDialog.
 * onPause and onResume keep the video position, and onDestroyView cancels the posted auto-play run
 * and releases the MediaPlayer.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.DispatchHolder;
import unnamed.ApiRequestTask;
import unnamed.AddWordClickListener3;
import unnamed.AudioClickListener3;
import unnamed.WordLetterCallback;
import unnamed.AutoPlayRunnable;
import unnamed.CompletionListener4;
import unnamed.DiscriminationClickListener;
import androidx.core.content.ContextCompat;
import unnamed.ImageDownloadTask;
import unnamed.InputDialog;
import unnamed.MainFragment;
import unnamed.MenuClickListener2;
import unnamed.StringUtils;
import unnamed.PlayVideoClickListener;
import unnamed.WordMainPreparedListener;
import unnamed.SynonymClickListener;
import unnamed.VideoErrorListener;
import unnamed.WordClickListener;
import com.nordetor.mjczyytbx.userdata.WordData;
import unnamed.WordMainClickListener;

/**
 * Relies on activity, rootView and pageName inherited from MainFragment. Its fields are public,
 * and every listener and task it creates is given this fragment.
 */
public class WordMain extends MainFragment {

    /**
     * Taken once in the constructor from MainApp.adController.m_CurrentUnit. StudyingIndex picks
     * the word, _id changes the wording and what is recorded, wordcount feeds the title, and
     * unitname feeds the activity title.
     */
    public final BookInfo.UnitInfo unitInfo;
    /**
     * Raw list holding WordData items, which are cast when read. It is indexed by
     * unitInfo.StudyingIndex.
     */
    public final ArrayList wordList;
    /**
     * Set in onViewCreated from wordList at StudyingIndex. handleResult reads its worden for the
     * toast text.
     */
    public WordData currentWord;

    /**
     * Full path of audio0 under the book's audio folder. It is assigned whenever audio0 is
     * non-empty, even if the file is missing, but it becomes the button's tag only when the file
     * exists and has data.
     */
    public String firstAudioPath;
    /**
     * Same as firstAudioPath, built from audio1.
     */
    public String secondAudioPath;
    /**
     * handleResult shows the reply toast only when a reply's tag equals this string. Replies with
     * any other tag are dropped without a message.
     */
    public String pendingRequestTag;

    /**
     * Receives the same layout params as videoView, so the picture and the video get the same
     * size. It is filled from a local file or after an ImageDownloadTask finishes.
     */
    public ImageView wordImage;

    /**
     * Hidden on the first word. In auto-play mode it is relabelled as a pause button and made
     * visible.
     */
    public Button prevButton;
    public Button nextButton;
    public ProgressBar loadingBar;
    /**
     * Made visible only once a video path has been given to videoView.
     */
    public TextView playVideoText;

    /**
     * Set to true each time the view is built.
     */
    public boolean isFirstLoad;
    public int playState;

    public WordLetterCallback wordLoader;
    /**
     * Given its size, listeners and source in onViewCreated, and paused and resumed by onPause and
     * onResume.
     */
    public CustomVideoView videoView;
    public TextView wordTextView;


    /**
     * Returns the whole file as bytes. It returns null when the file is absent, has size zero, a
     * read yields no bytes, or an IOException is thrown.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        if (!file.exists()) return null;
        try {
            FileInputStream in = new FileInputStream(file);
            // Checking the channel size first means a zero-length file returns null instead of an
            // empty array.
            if (in.getChannel().size() == 0) return null;

            // The buffer size comes from available(), and a single read call fills it.
            byte[] b = new byte[in.available()];
            int n = in.read(b); // 每次读取的字节长度
            in.close();
            // n is the count of bytes actually read. Zero, or -1 at end of stream, makes the
            // result null.
            return (n > 0) ? b : null;
        } catch (IOException e) {
            // The exception is printed, and control falls through to the final return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bytes of filesDir/Letter.data, loaded at the end of onViewCreated. It is null when that file
     * is absent or empty.
     */
    public byte[] letterData;

    /**
     * Binds the fragment to whichever unit is current at construction. wordList is that unit's own
     * m_wordlist reference, not a separate list.
     */
    public WordMain()  {
        unitInfo = MainApp.adController.m_CurrentUnit;
        wordList = unitInfo.m_wordlist;
    }

    /**
     * Created in onViewCreated with prepared and completion listeners built with 0. The video view
     * gets the same listener classes built with 1. It is stopped if playing and released in
     * onDestroyView.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created only in auto-play mode. It is reused if already present and removed from playHandler
     * in onDestroyView.
     */
    public AutoPlayRunnable autoPlayTask;
    /**
     * Created on the main looper only in auto-play mode, so the posted run executes on the UI
     * thread. It is set to null in onDestroyView after its callback is removed.
     */
    public Handler playHandler;
    /**
     * Reset to 0 before the first auto-play post.
     */
    public int autoPlayIndex;
    /**
     * Selects which "##" segment of a reply handleResult uses for code 74.
     */
    public int wordIndex;
    /**
     * Reset to 0 together with autoPlayIndex before auto-play starts.
     */
    public int playCounter;


    /**
     * Handles request replies by code. For 72 it shows a toast, and for 73 and 74 it opens an
     * InputDialog. Any other code does nothing.
     */
    @Override
    public final void handleResult(int code, String tag, JSONArray array, String content) {
        switch (code) {
            case 72:
                // Only the reply whose tag matches pendingRequestTag is reported.
                if (tag.equals(pendingRequestTag)) {
                    // A unit id of -100 switches the message verb to 移出. Every other unit uses 添加.
                    String opration = (unitInfo._id == -100) ? "移出" : "添加";
                    String title = currentWord.worden;
                    String msg = "";
                    // Only the exact content "OK" counts as success. Only then is
                    // m_wordbookrefresh set to true; any other content produces the failure
                    // message and leaves the flag unchanged.
                    if (content.equals("OK")) {
                        MainApp.adController.m_wordbookrefresh = true;
                        msg = (opration + "单词“" + title + "”成功。");
                    } else {
                        //fail
                        msg = "未能正确" + opration + "单词“" + title + "，请稍后再试。";
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                break;

            case 73:
                // Element 0 is placed after the 近义词辨析: label in the dialog's third argument, and
                // element 1 goes in its second argument. A missing element becomes an empty
                // string.
                String syn = array.optString(0, "");
                String word = array.optString(1, "");
                InputDialog dialog = new InputDialog(activity, word, StringUtils.concat("近义词辨析:", syn), 12, null);
                dialog.show();
                break;

            case 74:
                // Element 0 holds several entries joined by "##". Each entry is split at its first
                // "|". For example, "a|b##c|d" with wordIndex 1 gives "c|d", so syn is "c" and
                // word is "d". wordIndex must be below the number of segments, and the chosen
                // segment must contain "|".
                String wg = array.optString(0, "");
                String[] ii = wg.split("##");
                wg = ii[wordIndex];
                int idx = wg.indexOf("|");
                syn = wg.substring(0, idx);
                word = wg.substring(idx + 1);
                dialog = new InputDialog(activity, word, syn, 12, null);
                dialog.show();
                break;
        }
    }

    /**
     * Sets pageName before inflating. attachToRoot is false because the fragment's container
     * attaches the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "WordMain";
        return inflater.inflate(R.layout.fragment_wordmain, container, false);
    }

    /**
     * Removes the pending auto-play callback before dropping the handler, so no posted run fires
     * after the view is gone. The player is stopped only if it is playing, then released and set
     * to null.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (playHandler != null) {
            if (autoPlayTask != null) {
                playHandler.removeCallbacks(autoPlayTask);
                autoPlayTask = null;
            }
            playHandler = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public int savedVideoPosition;

    /**
     * The position is read after pausing, so onResume can restart from the same frame.
     */
    @Override
    public final void onPause() {
        super.onPause();

        videoView.pause();
        savedVideoPosition = videoView.getCurrentPosition();
    }

    /**
     * A saved position of 0 means nothing to restore. onViewCreated resets it to 0, so the first
     * display never starts the video here. Only a return after a pause at a non-zero position
     * seeks and restarts it.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (savedVideoPosition != 0) {
            videoView.seekTo(savedVideoPosition);
            videoView.start();
        }
    }

    /**
     * Builds the whole page from currentWord. All setup runs only if the book's img folder exists
     * or can be created; otherwise the inflated layout is left unfilled. The media players are
     * prepared first, then the text, stars, audio, video or picture, examples, and optional
     * sections. The visit is recorded, and the call ends by starting playback as the study state
     * and the auto-next setting require.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Directory for word pictures. It is reused later as the prefix for the picture file path.
        String path = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");
        File imgPath = new File(path);
        if (imgPath.exists() || imgPath.mkdirs()) {
            // An index at or beyond the list size wraps to the first word. For example, with 10
            // words an index of 10 becomes 0. The write goes through
            // MainApp.adController.m_CurrentUnit, while later reads use unitInfo.
            if (MainApp.adController.m_CurrentUnit.StudyingIndex >= wordList.size())
                MainApp.adController.m_CurrentUnit.StudyingIndex = 0;

            // Resetting the position stops onResume from seeking the new video to an old position.
            savedVideoPosition = 0;
            isFirstLoad = true;

            // A new player is created for each view and released in onDestroyView.
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new WordMainPreparedListener(this, 0));
            mediaPlayer.setOnCompletionListener(new CompletionListener4(this, 0));

            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            //以下是本单元要显示的单词的各项特征的TextView控件
            wordTextView = rootView.findViewById(R.id.tvWorden);
            TextView tvFrom = rootView.findViewById(R.id.tvWordfrom);
            TextView tvCn = rootView.findViewById(R.id.tvWordcn);
            TextView tvPhon = rootView.findViewById(R.id.tvPhonetic);

            ImageView ivAudio0 = rootView.findViewById(R.id.ivAudio0);
            ImageView ivAudio1 = rootView.findViewById(R.id.ivAudio1);
            videoView = rootView.findViewById(R.id.vvWord);
            wordImage = rootView.findViewById(R.id.ivWord);

            prevButton = rootView.findViewById(R.id.btPre);
            nextButton = rootView.findViewById(R.id.btNxt);

            LinearLayout llExample = rootView.findViewById(R.id.llExample);
            LinearLayout llAntonym = rootView.findViewById(R.id.llAntonym);
            LinearLayout llSynonym = rootView.findViewById(R.id.llSynonym);
            LinearLayout llCollocation = rootView.findViewById(R.id.llCollocation);
            LinearLayout llSpelling = rootView.findViewById(R.id.llSpelling);
            LinearLayout llForms = rootView.findViewById(R.id.llForms);
            LinearLayout llNote = rootView.findViewById(R.id.llNote);
            LinearLayout llDiffer = rootView.findViewById(R.id.llDiffer);
            LinearLayout llWordgroup = rootView.findViewById(R.id.llWordgroup);
            LinearLayout llDervied = rootView.findViewById(R.id.llDerived);
            LinearLayout llWordFun = rootView.findViewById(R.id.llWordFun);
            LinearLayout llWordRoot = rootView.findViewById(R.id.llWordRoot);

            playVideoText = rootView.findViewById(R.id.tvPlayvideo);
            loadingBar = rootView.findViewById(R.id.pbLoading);

            LinearLayout llStars = rootView.findViewById(R.id.llStar);
            ImageView ivStar1 = rootView.findViewById(R.id.ivStar1);
            ImageView ivStar2 = rootView.findViewById(R.id.ivStar2);
            ImageView ivStar3 = rootView.findViewById(R.id.ivStar3);

            loadingBar.setVisibility(View.GONE);

            TextView t;

            // Valid because the index was clamped to the list size above.
            currentWord = (WordData) wordList.get(unitInfo.StudyingIndex);
            //显示XXX单元第X个单词
            activity.setTitles(unitInfo.unitname, currentWord.worden);

            // One listener serves both audio buttons and every example row that has an audio icon.
            // Each clickable view carries its audio file path in its tag.
            AudioClickListener3 listener = new AudioClickListener3(this);

            // prevButton and nextButton share this listener.
            WordMainClickListener listener2 = new WordMainClickListener(this);

            Button addBtn = rootView.findViewById(R.id.btAddword);

            Drawable drawable;
            // A unit id of -100 switches the button to the remove wording and icon. Every other id
            // gets the add wording and icon.
            if (unitInfo._id == -100) {
                addBtn.setText("移出单词本");
                drawable = getResources().getDrawable(R.drawable.ic_remove_word);
            } else {
                addBtn.setText("加入单词本");
                drawable = getResources().getDrawable(R.drawable.ic_add_word);
            }

            // setCompoundDrawables draws nothing without explicit bounds, so the icon is given a
            // 24dp square first.
            drawable.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
            // The icon is placed above the button text.
            addBtn.setCompoundDrawables(null, drawable, null, null);
            addBtn.setOnClickListener(new AddWordClickListener3(this));


            rootView.findViewById(R.id.ivBack).setOnClickListener(new WordClickListener(this));
            rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener2(this));

            // The title total comes from unitInfo.wordcount, not from wordList.size().
            int size = unitInfo.wordcount;

            String title = "单词（第%d/%d个）";
            if (unitInfo._id == -100) {
                title = "单词本（第%d/%d个）";
            }

            // For example, StudyingIndex 0 with wordcount 20 gives "单词（第1/20个）". For unit -100 the
            // same numbers go into the 单词本 wording.
            tvTitle.setText(String.format(Locale.CHINESE, title, unitInfo.StudyingIndex + 1, size));

            // INVISIBLE rather than GONE keeps the button's space, so nextButton does not move on
            // the first word.
            if (unitInfo.StudyingIndex == 0) {
                prevButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
            }

            // This label may be replaced at the end of this method, depending on the study state.
            nextButton.setText("继续");

            prevButton.setOnClickListener(listener2);
            nextButton.setOnClickListener(listener2);

            //把本单词的各项特征显示到TextView中

            wordTextView.setText(currentWord.worden);

            // Only unit -100 shows the source line built from wordfrom.
            if (unitInfo._id == -100) {
                tvFrom.setVisibility(View.VISIBLE);
                tvFrom.setText("(来自：" + currentWord.wordfrom + "）");
            } else {
                tvFrom.setVisibility(View.GONE);
            }

            // Each "|" becomes a line break. For example, "a|b" renders as two lines.
            tvCn.setText(Html.fromHtml(currentWord.wordcn.replace("|", "<br>")));

            tvPhon.setText(currentWord.phonetic);

            if (unitInfo._id == -100) {
                llStars.setVisibility(View.GONE);
            } else {
                llStars.setVisibility(View.VISIBLE);

                // Star 1 lights when readscore5 is 3 or more, and star 2 when writescore5 is 3 or
                // more.
                if (currentWord.readscore5 >= 3) {
                    ivStar1.setImageResource(R.drawable.ic_star_on);
                } else {
                    ivStar1.setImageResource(R.drawable.ic_star_off);
                }

                if (currentWord.writescore5 >= 3) {
                    ivStar2.setImageResource(R.drawable.ic_star_on);
                } else {
                    ivStar2.setImageResource(R.drawable.ic_star_off);
                }

                // When both exercise scores are negative, star 3 needs the read and write scores
                // to both be 3 or more. Otherwise star 3 goes off if either exercise score is in
                // the range 0 to 2, and on in every other case. For example, ex1 = -1 and ex2 = 4
                // turns it on, while ex1 = 2 turns it off.
                if (currentWord.ex1score5 < 0 && currentWord.ex2score5 < 0) {
                    if ((currentWord.readscore5 >= 3) && (currentWord.writescore5 >= 3)) {
                        ivStar3.setImageResource(R.drawable.ic_star_on);
                    } else {
                        ivStar3.setImageResource(R.drawable.ic_star_off);
                    }
                } else {
                    if ((currentWord.ex1score5 >= 0) && (currentWord.ex1score5 < 3)) {
                        ivStar3.setImageResource(R.drawable.ic_star_off);
                    } else {
                        if ((currentWord.ex2score5 >= 0) && (currentWord.ex2score5 < 3)) {
                            ivStar3.setImageResource(R.drawable.ic_star_off);
                        } else {
                            ivStar3.setImageResource(R.drawable.ic_star_on);
                        }
                    }
                }
            }

            //根据单词显示一个或两个发音按钮
            if (!TextUtils.isEmpty(currentWord.audio0)) {
                // The path is built from filesDir, "/book", the book id, "/audio/" and the file
                // name.
                firstAudioPath = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + currentWord.audio0;

                File file = new File(firstAudioPath);

                // The button becomes clickable, with image level 1, only for an existing non-empty
                // regular file. Otherwise it shows level 0 and is disabled, which also keeps it
                // out of the autoplay choice at the end.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    ivAudio0.setTag(firstAudioPath);
                    ivAudio0.setImageLevel(1);
                    ivAudio0.setOnClickListener(listener);
                    ivAudio0.setEnabled(true);
                } else {
                    ivAudio0.setImageLevel(0);
                    ivAudio0.setEnabled(false);
                }
            } else {
                ivAudio0.setImageLevel(0);
                ivAudio0.setEnabled(false);
            }

            // Same rule as the first audio button, using audio1.
            if (!TextUtils.isEmpty(currentWord.audio1)) {
                secondAudioPath = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + currentWord.audio1;

                File file = new File(secondAudioPath);

                if (file.exists() && file.isFile() && file.length() > 0) {
                    ivAudio1.setTag(secondAudioPath);
                    ivAudio1.setImageLevel(1);
                    ivAudio1.setOnClickListener(listener);
                    ivAudio1.setEnabled(true);
                } else {
                    ivAudio1.setImageLevel(0);
                    ivAudio1.setEnabled(false);
                }
            } else {
                ivAudio1.setImageLevel(0);
                ivAudio1.setEnabled(false);
            }

            // The player is set up before its size is changed below.
            videoView.setupPlayer();
            // The cast requires the video view's parent to be a FrameLayout. The width is kept as
            // the layout defines it, and only the height is replaced.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            int width = params.width;
            // Height is (MainApp.screenWidth - 40) * 0.56, truncated to int; for example 400 gives
            // 360 * 0.56 = 201.6, so 201. The same params object is then given to both the video
            // view and the image, so they share one width and height.
            int height = (int) ((MainApp.screenWidth - 40) * 0.56);
            params.height = height;
            // The video view also keeps the computed size in its own fields.
            videoView.videoWidth = width;
            videoView.videoHeight = height;
            videoView.setLayoutParams(params);
            wordImage.setLayoutParams(params);

            // Both start hidden. Only playVideoText is shown below, and only once a video source
            // has been set.
            videoView.setVisibility(View.GONE);
            playVideoText.setVisibility(View.GONE);

            // A study state of 3 skips all video setup.
            if (MainApp.appConfig.m_Studystate != 3) {

                String vf = currentWord.video;
                // A video name of two characters or fewer counts as no video.
                if (vf != null && vf.length() > 2) {

                    // The video view uses the same listener classes as the audio player, built
                    // with 1 instead of 0.
                    videoView.setOnCompletionListener(new CompletionListener4(this, 1));
                    videoView.setMyPreparedListener(new WordMainPreparedListener(this, 1));
                    videoView.setOnErrorListener(new VideoErrorListener(10, this));

                    // Cached videos are named with the book id and the video file name joined by
                    // "_". If no cached file exists, the video is streamed through the app's proxy
                    // URL, with "&filename=" added to the URL.
                    String vpath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + currentWord.video;
                    File f = new File(vpath);
                    // A cached file must exist, be a regular file and be non-empty before it is
                    // played locally.
                    if (f.exists() && f.isFile() && f.length() > 0) {
                        playVideoText.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(vpath);
                    } else {
                        // The streamed fallback needs both videourl and the video name. If either
                        // is empty, no path is set and playVideoText stays hidden.
                        String url = currentWord.videourl;
                        vpath = currentWord.video;
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(vpath)) {
                            url += "&filename=" + vpath;
                            vpath = MainApp.getProxyServer().getProxyUrl(url);
                            playVideoText.setVisibility(View.VISIBLE);
                            videoView.setVideoPath(vpath);
                        }
                    }
                    // The click listener is attached whenever the video name passes the length
                    // test, even if no path was set.
                    playVideoText.setOnClickListener(new PlayVideoClickListener(this));

                }
            }

            // A picture needs both photo and photourl. The file is stored as photo inside the img
            // folder built above.
            if (!(TextUtils.isEmpty(currentWord.photo) || TextUtils.isEmpty(currentWord.photourl))) {
                String imgFile = StringUtils.newBuilder(path).append(currentWord.photo).toString();
                imgPath = new File(imgFile);
                // A non-empty local copy is decoded directly. Otherwise it is downloaded in the
                // background to the same path on ApiRequestTask.cachedExecutor, with the URL and
                // the destination passed in that order.
                if (imgPath.exists() && imgPath.isFile() && imgPath.length() > 0) {
                    wordImage.setImageBitmap(BitmapFactory.decodeFile(imgFile));
                } else {

                    // The DispatchHolder built with this fragment receives the download result.
                    new ImageDownloadTask(new DispatchHolder(21, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, new String[]{currentWord.photourl, imgFile});
                }
            } else if (MainApp.adPaused || (MainApp.appConfig.m_Studystate == 3) || (currentWord.video == null) || (currentWord.video.length() <= 2)) {
                ((FrameLayout) rootView.findViewById(R.id.flVideo)).setVisibility(View.GONE);
            }

            // Meanings, textbook lines and example lines are split on "|" and matched by index.
            // The two audio lists are split on "##" and used one entry at a time, in order, across
            // all meanings.
            String[] meanings = currentWord.wordcn.split("\\|");
            String[] cns = currentWord.textbook.split("\\|");
            String[] caus = currentWord.textbook_audio.split("##");
            String[] ens = currentWord.example.split("\\|");
            String[] eaus = currentWord.example_audio.split("##");

            String line;
            String cnas;
            String enas;
            int py0;
            View divider;
            int i;
            // ca and ea are not reset for each meaning. The n-th qualifying line across the whole
            // word takes the n-th audio entry.
            int ca = 0;
            int ea = 0;
            ViewGroup.MarginLayoutParams lp;
            File file;

            //先处理可能的多种解释含义
            for (int k = 0; k < meanings.length; k++) {
                // Line breaks are removed from the meaning. An empty meaning adds no heading, no
                // examples and no divider.
                line = meanings[k].replace("\r\n", "");
                if (line.length() > 0) {
                    String cnText = (k < cns.length) ? cns[k] : "";
                    String enText = (k < ens.length) ? ens[k] : "";

                    // A bold heading for each meaning is added only when the word has more than
                    // one meaning.
                    if (meanings.length > 1) {
                        //本例有多个解释
                        t = new TextView(activity);

                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                        t.setLayoutParams(lp);
                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        t.setText(Html.fromHtml(line));
                        t.setTextColor(getResources().getColor(R.color.colorLightBlack));
                        llExample.addView(t);
                    }

                    if (cnText.length() > 0) {
                        // Lines of three characters or fewer are skipped and use up no audio
                        // entry.
                        String[] lines = cnText.split("\r\n");
                        for (String cn : lines) {
                            if (cn.length() > 3) {
                                // A blank audio entry, or running out of entries, becomes the "\"
                                // marker, which means no audio icon.
                                if (ca < caus.length) {
                                    cnas = caus[ca];
                                    if (cnas.trim().length() == 0) cnas = "\\";
                                    ca++;
                                } else {
                                    cnas = "\\";
                                }
                                // A line that is just "\" adds no rows, but it has already used up
                                // its audio entry.
                                if (!(cn.trim().equals("\\"))) {
                                    //有前后两段，中间用##分开
                                    String en1 = "";
                                    String en;
                                    py0 = cn.indexOf("##");
                                    if (py0 >= 0) {
                                        en1 = cn.substring(0, py0);
                                        en = cn.substring(py0 + 2);
                                    } else {
                                        en1 = cn;
                                        en = "";
                                    }
                                    //如果需要显示颜色就用< font color="#666666" > 词义 < / font >，需要加粗用<b>、</b>
                                    en1 = en1.replace("<u>", "<u><font color=\"#F96037\">");
                                    // Together with the line above, underlined spans are wrapped
                                    // in an orange font tag. For example, "<u>go</u>" becomes
                                    // "<u><font color=\"#F96037\">go</font></u>".
                                    en1 = en1.replace("</u>", "</font></u>");
                                    // py0 becomes the start margin of the second row. It stays 0
                                    // if there is no bold row. It becomes 8dp with a bold row,
                                    // plus 24dp and 2dp when an audio icon is added, so the second
                                    // row lines up with the text after the icon.
                                    py0 = 0;
                                    if (en1.length() > 0) {
                                        t = new TextView(activity);
                                        py0 = getResources().getDimensionPixelSize(R.dimen.App_size_dp8);
                                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                        t.setLayoutParams(lp);
                                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                                        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        t.setText(Html.fromHtml(en1));
                                        t.setTextColor(getResources().getColor(R.color.colorLightBlack));
                                        // The path uses the same folder parts as the word audio.
                                        // The icon and click handler are added only for an
                                        // existing non-empty file, and the row's tag holds that
                                        // path for the shared audio listener.
                                        if (!cnas.trim().equals("\\")) {
                                            path = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/", cnas);
                                            file = new File(path);
                                            if (file.exists() && file.isFile() && file.length() > 0) {
                                                py0 += (getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                                                Drawable drawable0 = ContextCompat.getDrawable(activity, R.drawable.ic_icon_indicator);
                                                // getDrawable may return null. In that case
                                                // setCompoundDrawables gets null and no icon is
                                                // drawn, but the margin still includes the icon
                                                // width.
                                                if (drawable0 != null) {
                                                    drawable0.setBounds(0, 0,
                                                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                                                }
                                                t.setCompoundDrawables(drawable0, null, null, null);
                                                // The 2dp added to the margin matches the 2dp
                                                // padding set between the icon and the text.
                                                py0 += getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                                                t.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                                                t.setTag(path);
                                                t.setOnClickListener(listener);
                                            }
                                        }

                                        // The bold row is added whether or not it got an audio
                                        // icon.
                                        llExample.addView(t);
                                    }

                                    // The second row is 12sp, normal weight, indented by py0.
                                    if (en.length() > 0) {
                                        t = new TextView(activity);

                                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMarginStart(py0);
                                        t.setLayoutParams(lp);
                                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                                        t.setText(Html.fromHtml(en));
                                        llExample.addView(t);
                                    }
                                }
                            }
                        }
                    }

                    // The example lines follow the same rules as the textbook lines, using ens,
                    // eaus and the ea counter.
                    if (enText.length() > 0) {
                        String[] lines = enText.split("\r\n");

                        for (String en : lines) {
                            if (en.length() > 3) {
                                // Entries come from eaus in order, shared across all meanings.
                                if (ea < eaus.length) {
                                    enas = eaus[ea];
                                    if (enas.trim().length() == 0) enas = "\\";
                                    ea++;
                                } else {
                                    enas = "\\";
                                }
                                // A "\" line adds nothing but has already used its audio entry.
                                if (!(en.trim().equals("\\"))) {
                                    //有前后两段，中间用##分开
                                    String en1 = "";
                                    py0 = en.indexOf("##");
                                    if (py0 >= 0) {
                                        en1 = en.substring(0, py0);
                                        // The loop variable is reused to hold the text after "##".
                                        en = en.substring(py0 + 2);
                                    } else {
                                        en1 = en;
                                        en = "";
                                    }
                                    //如果需要显示颜色就用< font color="#666666" > 词义 < / font >，需要加粗用<b>、</b>
                                    en1 = en1.replace("<u>", "<u><font color=\"#F96037\">");
                                    en1 = en1.replace("</u>", "</font></u>");

                                    py0 = 0;
                                    if (en1.length() > 0) {
                                        t = new TextView(activity);

                                        py0 = getResources().getDimensionPixelSize(R.dimen.App_size_dp8);

                                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                        t.setLayoutParams(lp);
                                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                                        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        t.setText(Html.fromHtml(en1));
                                        t.setTextColor(getResources().getColor(R.color.colorLightBlack));
                                        // Same audio-icon rule as the textbook rows, using enas.
                                        if (!enas.trim().equals("\\")) {
                                            path = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/", enas);
                                            file = new File(path);
                                            if (file.exists() && file.isFile() && file.length() > 0) {
                                                py0 += (getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                                                Drawable drawable0 = ContextCompat.getDrawable(activity, R.drawable.ic_icon_indicator);
                                                if (drawable0 != null) {
                                                    drawable0.setBounds(0, 0,
                                                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                                                }

                                                t.setCompoundDrawables(drawable0, null, null, null);
                                                py0 += getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                                                t.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                                                t.setTag(path);
                                                t.setOnClickListener(listener);
                                            }
                                        }
                                        llExample.addView(t);
                                    }

                                    if (en.length() > 0) {
                                        t = new TextView(activity);

                                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // py0 already includes any icon width, so the second row
                                        // aligns under the bold text.
                                        lp.setMarginStart(py0);
                                        t.setLayoutParams(lp);
                                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                                        t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                                        t.setText(Html.fromHtml(en));
                                        llExample.addView(t);
                                    }
                                }
                            }
                        }
                    }

                    // A divider follows each non-empty meaning except at the last index. It is 1dp
                    // tall with 8dp side margins.
                    if (k < (meanings.length - 1)) {
                        //如果不是最后一个解释，添加分割线
                        divider = new View(activity);

                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0);
                        divider.setLayoutParams(lp);
                        divider.setBackgroundColor(getResources().getColor(R.color.colorLTGray));
                        llExample.addView(divider);
                    }
                }
            }

            // The section shows only when llExample has more than one child, counting any children
            // it has from the inflated layout.
            if (llExample.getChildCount() > 1) {
                llExample.setVisibility(View.VISIBLE);
            } else {
                llExample.setVisibility(View.GONE);
            }


            // Antonym, synonym, collocation, difference and word-group sections require m_Booktype
            // to differ from 1. Spelling, forms, note, derived, wordfun and word-root sections
            // show whenever their text is non-empty.
            if (MainApp.adController.m_Booktype != 1 && (currentWord.antonym.length() > 0)) {
                llAntonym.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.antonym));
                llAntonym.addView(t);
            } else {
                llAntonym.setVisibility(View.GONE);
            }

            // The section also shows when only similar_id is positive, even if the synonym text is
            // empty.
            if (MainApp.adController.m_Booktype != 1 && ((currentWord.synonym.length() > 0) || (currentWord.similar_id > 0))) {
                llSynonym.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                // A positive similar_id appends a 查看辨析 link, and a tap on the row is handled by
                // DiscriminationClickListener.
                if (currentWord.similar_id > 0) {
                    t.setText(Html.fromHtml(currentWord.synonym + "<u><font color=\"#303F9F\">(查看辨析)</font></u>"));
                    t.setOnClickListener(new DiscriminationClickListener(this));
                } else {
                    t.setText(Html.fromHtml(currentWord.synonym));
                }
                llSynonym.addView(t);
            } else {
                llSynonym.setVisibility(View.GONE);
            }

            //搭配
            if (MainApp.adController.m_Booktype != 1 && (currentWord.collocation.length() > 0)) {
                llCollocation.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.collocation));
                llCollocation.addView(t);
            } else {
                llCollocation.setVisibility(View.GONE);
            }

            //拼写
            if (currentWord.spelling.length() > 0) {
                llSpelling.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.spelling));
                llSpelling.addView(t);
            } else {
                llSpelling.setVisibility(View.GONE);
            }

            //词形
            if (currentWord.forms.length() > 0) {
                llForms.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.forms));
                llForms.addView(t);
            } else {
                llForms.setVisibility(View.GONE);
            }

            if (currentWord.note.length() > 0) {
                llNote.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.note));
                llNote.addView(t);
            } else {
                llNote.setVisibility(View.GONE);
            }

            if (MainApp.adController.m_Booktype != 1 && (currentWord.difference.length() > 0)) {
                llDiffer.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.difference));
                llDiffer.addView(t);
            } else {
                llDiffer.setVisibility(View.GONE);
            }

            //词语及释义
            if (MainApp.adController.m_Booktype != 1 && ((currentWord.wordgroup.length() > 0) && (currentWord.wordgroup_id > 0))) {
                llWordgroup.setVisibility(View.VISIBLE);

                // The section needs both word-group text and a positive wordgroup_id. Each "##"
                // segment becomes one row, and each row's listener gets that segment's index.
                String ss[] = currentWord.wordgroup.split("##");


                String m;

                for (i = 0; i < ss.length; i++) {

                    m = ss[i];

                    line = StringUtils.concat(new StringBuilder(), m, "<u><font color=\"#303F9F\">(点击查看)</font></u>");

                    t = new TextView(activity);

                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    t.setLayoutParams(lp);
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                    t.setText(Html.fromHtml(line));
                    // The index i matches the position of the segment in the "##" split of
                    // currentWord.wordgroup.
                    t.setOnClickListener(new SynonymClickListener(this, i));
                    llWordgroup.addView(t);
                }
            } else {
                llWordgroup.setVisibility(View.GONE);
            }

            if (currentWord.derived.length() > 0) {
                llDervied.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.derived));
                llDervied.addView(t);
            } else {
                llDervied.setVisibility(View.GONE);
            }

            if (currentWord.wordfun.length() > 0) {
                llWordFun.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));
                t.setText(Html.fromHtml(currentWord.wordfun));
                llWordFun.addView(t);
            } else {
                llWordFun.setVisibility(View.GONE);
            }

            // The section shows if any of root, prefix or suffix has text. Each present part adds
            // its own labelled line, in root, prefix, suffix order.
            if ((currentWord.wordroot.length() > 0) || (currentWord.prefix.length() > 0) || (currentWord.suffix.length() > 0)) {
                llWordRoot.setVisibility(View.VISIBLE);

                t = new TextView(activity);

                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                t.setLayoutParams(lp);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                t.setTextColor(getResources().getColor(R.color.colorAndroidText));

                // The text starts empty, so a word with only a suffix gets just the suffix line.
                line = "";

                if (currentWord.wordroot.length() > 0) {
                    line = StringUtils.concat(new StringBuilder("[词根]"), currentWord.wordroot, "<br>");
                }

                if (currentWord.prefix.length() > 0) {
                    line = StringUtils.concat(StringUtils.newBuilder(line, "[前缀]"), currentWord.prefix, "<br>");
                }

                if (currentWord.suffix.length() > 0) {
                    line = StringUtils.concat(StringUtils.newBuilder(line, "[后缀]"), currentWord.suffix, "<br>");
                }

                t.setText(Html.fromHtml(line));
                llWordRoot.addView(t);
            } else {
                llWordRoot.setVisibility(View.GONE);
            }

            // This reuses the path variable after the example rows are done.
            path = MainApp.filesDir + "/Letter.data";
            letterData = readFileBytes(path);

            // Only positive unit ids are recorded, so unit -100 and unit 0 write nothing.
            if (unitInfo._id > 0) {
                // The key ends with the activity's selectedIndex, so each index keeps only its
                // latest word. apply() writes asynchronously without blocking the UI.
                SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
                editor.putString("ItemStudied" + activity.selectedIndex, "您学习了单词 " + currentWord.worden);
                editor.apply();
            }

            // In study state 3, the last word shows 结束 and others show 下一个. For example, with
            // wordcount 20 and index 19 the label is 结束.
            if (MainApp.appConfig.m_Studystate == 3) {
                if (unitInfo.StudyingIndex == (size - 1)) {
                    nextButton.setText("结束");
                } else {
                    nextButton.setText("下一个");
                }
                // Auto-play resets both counters and turns prevButton into a visible pause button,
                // even on the first word.
                if (MainApp.appConfig.m_autoNext) {
                    //设置单词自动播放
                    playCounter = 0;
                    autoPlayIndex = 0;
                    prevButton.setText("暂停");
                    prevButton.setVisibility(View.VISIBLE);
                    // An existing handler and task are reused, so the same runnable is posted
                    // again instead of a second one.
                    if (playHandler == null) {
                        playHandler = new Handler(Looper.getMainLooper());
                    }
                    if (autoPlayTask == null) {
                        autoPlayTask = new AutoPlayRunnable(this);
                    }
                    // A zero delay still queues the run, so it executes only after onViewCreated
                    // returns.
                    playHandler.postDelayed(autoPlayTask, 0);
                } else {
                    prevButton.setText("上一个");
                    // Without auto-play, the first enabled audio button is clicked through the
                    // listener directly. ivAudio0 is preferred, and if neither is enabled nothing
                    // plays.
                    if (ivAudio0.isEnabled()) {
                        listener.onClick(ivAudio0);
                    } else if (ivAudio1.isEnabled()) {
                        listener.onClick(ivAudio1);
                    }
                }
            } else {
                // In any other study state, the labels are 继续 and 上一个, and the same audio choice
                // applies.
                nextButton.setText("继续");
                prevButton.setText("上一个");
                if (ivAudio0.isEnabled()) {
                    listener.onClick(ivAudio0);
                } else if (ivAudio1.isEnabled()) {
                    listener.onClick(ivAudio1);
                }
            }
        }
    }
}
