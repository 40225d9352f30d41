/*
 * Implements a fragment that reads the current unit's words aloud for paper dictation, with
 * interval, repeat count, shuffle, loop and speed settings kept in the "YSMJFiles" shared
 * preferences. When the view is created, the settings are loaded. If the unit already holds words,
 * the list is built from them; otherwise the words are requested with a loading popup, and
 * handleResult parses the reply, queues downloads of missing audio files and builds the list.
 * setupWordList filters the words by the unit's level bitmask, can shuffle them, and renumbers
 * each word's index so it matches its list row. playWord, pausePlayback and onDestroyView share
 * currentWord, playStep, playTimer, handler and mediaPlayer: playWord plays one word and starts a
 * timer scaled by the speed, and the other two cancel that work.
 */
package com.nordetor.mjczyytbx.columns.tingxie;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ApiRequestTask;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;
import unnamed.BookDownloadCallback;
import unnamed.MainFragment;
import unnamed.ItemClickDispatcher;
import unnamed.MediaCompletionHandler;
import com.nordetor.mjczyytbx.userdata.DTWordData;
import unnamed.PaperPlayClickListener;
import unnamed.WordPaperSettingsListener;
import unnamed.CheckedListener;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;
import unnamed.VideoErrorListener;

/**
 * Takes its unit from MainApp.adController.m_CurrentUnit when constructed; if that is null,
 * onViewCreated returns before any view, preference or player is set up.
 */
public class DtWordPaper
extends MainFragment {
    /**
     * Captured once in the constructor, so later changes to the controller's current unit do not
     * affect an existing fragment.
     */
    public final BookInfo.UnitInfo unitInfo;
    /**
     * Request id passed to getDictationWord and matched in handleResult, so only the reply to the
     * word request is handled there.
     */
    private static final int DTWORDLIST_REQ = 33;
    /**
     * Directory for this book's audio files; each word's audio0 and audio1 names are appended to
     * it for both downloads and playback.
     */
    public String basePath;
    /**
     * Names of audio files already in basePath or already queued for download; checking it stops
     * the same file from being fetched twice.
     */
    public ArrayList requestedFiles;
    public MediaPlayer mediaPlayer;
    /**
     * Its pending callbacks and messages are removed whenever playback pauses, switches word or
     * the view is destroyed.
     */
    public Handler handler;
    public int intervalSeconds; // 读音间隔
    public int repeatCount; // 读音重复次数
    public boolean randomOrder; // 是否乱序
    public boolean loop; // 是否列表循环
    public int playbackSpeed; // 语速，除以10即为播放倍速
    /**
     * Number of downloads started by the last word reply; it becomes the loading bar's maximum and
     * is compared with loadedCount to decide when the popup closes.
     */
    public int totalLoads;
    public int loadedCount;
    public ListView wordList;
    public UnitListAdapter wordAdapter;
    /**
     * Its parity picks which audio a word plays: even steps use audio0, odd steps use audio1 when
     * it is set. It is reset to 0 when the view is created.
     */
    public int playStep;
    /**
     * Word whose row is highlighted and whose isplaying flag is true, or null before any word has
     * played or after the list is rebuilt.
     */
    public DTWordData currentWord;

    /**
     * Timer started for each played word, lasting the clip length adjusted for speed; it is
     * cancelled before the next word starts or on pause.
     */
    public ActionTimer playTimer;
    public ProgressBar loadingProgress;
    public Button actionButton;
    public TextView intervalText;
    public TextView repeatText;
    public TextView speedText;
    public SeekBar intervalSeekBar;
    public SeekBar repeatSeekBar;
    public Switch orderSwitch;
    public Switch loopSwitch;
    public SeekBar speedSeekBar;

    public DtWordPaper() {
        // The unit may be null here, and onViewCreated checks for that.
        unitInfo = MainApp.adController.m_CurrentUnit;
    }

    /**
     * Acts only while the activity is still open, the fragment is not stopped and a player exists.
     * It cancels the timer and handler work, clears the current word's playing flag, hides its
     * play icon and pauses audio. The current word itself stays set.
     */
    public static void pausePlayback(DtWordPaper dtWordPaper) {
        if (!dtWordPaper.activity.isFinishing() && !dtWordPaper.stopped && dtWordPaper.mediaPlayer != null) {
            if (dtWordPaper.playTimer != null) {
                dtWordPaper.playTimer.cancel();
                dtWordPaper.playTimer = null;
            }
            if (dtWordPaper.handler != null) {
                dtWordPaper.handler.removeCallbacksAndMessages(null);
            }
            if (dtWordPaper.currentWord != null) {
                dtWordPaper.currentWord.isplaying = false;
                // The icon can only be hidden when the row is on screen; off-screen rows get no
                // child view.
                View itemView = dtWordPaper.getListItemView(dtWordPaper.wordList, dtWordPaper.currentWord.index);
                if (itemView != null) {
                    itemView.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                }
            }
            // pause() is called only while playing, so an idle or completed player is left as it
            // is.
            if (dtWordPaper.mediaPlayer.isPlaying()) {
                dtWordPaper.mediaPlayer.pause();
            }
            dtWordPaper.actionButton.setText("播放");
        }
    }

    /**
     * Builds the adapter from unitInfo.m_dtwordlist and shows a toast when the unit has no words,
     * or when none of its words pass the level filter.
     */
    public final void setupWordList() {
        ArrayList taglist;
        if (unitInfo.m_dtwordlist.size() > 0) {
            taglist = new ArrayList();
            for (DTWordData item :
                    unitInfo.m_dtwordlist) {
                // Each kept level maps to one bit of m_wordtype: 0→1, 1→2, 3→4, 5→8. For example,
                // m_wordtype 5 keeps levels 0 and 3. Words of any other level are never listed.
                if (item.wordlevel == 0 && (unitInfo.m_wordtype & 1) > 0 || item.wordlevel == 1 && (unitInfo.m_wordtype & 2) > 0 ||
                        item.wordlevel == 3 && (unitInfo.m_wordtype & 4) > 0 || item.wordlevel == 5 && (unitInfo.m_wordtype & 8) > 0) {
                    taglist.add(item);
                }
            }
            if (taglist.size() > 0) {
                // The old current word's index is about to be reassigned, so it is dropped rather
                // than left pointing at a wrong row.
                if (currentWord != null) {
                    currentWord.isplaying = false;
                    currentWord = null;
                }
                // Shuffling happens before renumbering, so indices follow the shuffled order.
                if (randomOrder) {
                    Collections.shuffle(taglist);
                }
                // index must equal the adapter position, because getListItemView and the scroll in
                // playWord use it as the row number.
                for (int i = 0; i < taglist.size(); i++) {
                    ((DTWordData) taglist.get(i)).index = i;
                    ((DTWordData) taglist.get(i)).isplaying = false;
                }
                wordAdapter = new UnitListAdapter(this, this.getActivity(), taglist);
                wordList.setAdapter(wordAdapter);
                wordList.setOnItemClickListener(new ItemClickDispatcher(6, this));
            } else {
                Toast.makeText(this.getActivity(), "没有符合的单词。", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.getActivity(), "单元没有单词信息。", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Handles only the word list reply. A null data array leaves the unit's list unchanged and
     * builds no new list, but the popup can still close.
     */
    @Override
    public final void handleResult(int ID, String statusCode,
                                JSONArray data, String error) {
        if (ID == DTWORDLIST_REQ) {
            // Counters restart for each reply, so progress counts only the downloads this reply
            // queues.
            this.totalLoads = 0;
            this.loadedCount = 0;
            this.loadingProgress.setProgress(this.loadedCount);
            if (data != null) {
                ArrayList dataset = new ArrayList();
                // The unit's list is replaced before rows are parsed, so the unit keeps the
                // fetched words and later views skip the request.
                unitInfo.m_dtwordlist = dataset;
                for (int i = 0; i < data.length(); ++i) {
                    JSONArray datarow = data.optJSONArray(i);
                    // Row columns, in order: English word, Chinese word, phonetic, first audio
                    // name, its URL, second audio name, its URL, level. Missing values become ""
                    // or 0.
                    String wordkind = datarow.optString(0, "");
                    String wid = datarow.optString(1, "");
                    String case1 = datarow.optString(2, "");
                    String eg = datarow.optString(3, "");
                    String text1 = datarow.optString(4, "");
                    String eg2 = datarow.optString(5, "");
                    String text2 = datarow.optString(6, "");
                    int worktype = datarow.optInt(7, 0);
                    DTWordData item = new DTWordData();
                    item.worden = wordkind;
                    item.wordcn = wid;
                    item.phonetic = case1;
                    item.audio0 = eg;
                    item.audio0url = text1;
                    item.audio1 = eg2;
                    item.audio1url = text2;
                    item.wordlevel = worktype;
                    unitInfo.m_dtwordlist.add(item);
                    // A URL of two characters or fewer counts as absent. Each download saves the
                    // URL's file to basePath plus the audio name.
                    if (text1.length() > 2 && !this.requestedFiles.contains(eg)) {
                        String[] strv = new String[]{text1, StringUtils.concat(new StringBuilder(), this.basePath, eg)};
                        ++this.totalLoads;
                        new BackgroundTask(0, new BookDownloadCallback(22, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, strv);
                        // The name is recorded right away, so a later row sharing the same audio
                        // does not start a second download.
                        this.requestedFiles.add(eg);
                    }
                    if (text2.length() <= 2 || this.requestedFiles.contains(eg2)) continue;
                    String[] strv = new String[]{text2, StringUtils.concat(new StringBuilder(), this.basePath, eg2)};
                    ++this.totalLoads;
                    new BackgroundTask(0, new BookDownloadCallback(22, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, strv);
                    this.requestedFiles.add(eg2);
                }
                this.setupWordList();
            }
            // The maximum is set only after all rows are counted. If nothing had to be downloaded,
            // totalLoads is 0 and the popup closes at once.
            this.loadingProgress.setMax(this.totalLoads);
            if (this.loadedCount >= this.totalLoads && this.popupWindow != null) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
        }
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "DTWordPaper";
        return inflater.inflate(R.layout.fragment_dtwordpaper, container, false);
    }

    /**
     * Tears down in an order that stops callbacks before the player goes away: popup, timer,
     * handler messages, then the player.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        if (this.playTimer != null) {
            this.playTimer.cancel();
            this.playTimer = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            // The field is nulled after release because playWord and pausePlayback skip their work
            // when the player is null.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Must run after the view is inflated, since every control is looked up from rootView. The
     * player and listeners are attached last, after the list has been set up or requested.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.unitInfo == null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("听写助手", "单词纸质听写");
        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", 0);
        // Records under a key tied to the activity's selected index that this unit's words were
        // dictated.
        editor.putString("ItemStudied" + activity.selectedIndex, "您听写了 " + unitInfo.unitname + "的单词。");
        editor.apply();
        // The path is built from the files directory, "/book", the current book id and "/mp3/".
        this.basePath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/mp3/");
        // Seeding with the files already on disk lets handleResult skip downloading them.
        this.requestedFiles = BitmapUtils.listFiles(this.basePath);
        TextView tv1 = rootView.findViewById(R.id.tvTitle);
        this.intervalText = rootView.findViewById(R.id.tvInterval);
        this.intervalSeekBar = rootView.findViewById(R.id.sbInterval);
        this.repeatText = rootView.findViewById(R.id.tvRepeat);
        this.repeatSeekBar = rootView.findViewById(R.id.sbRepeat);
        this.orderSwitch = rootView.findViewById(R.id.swOrder);
        this.loopSwitch = rootView.findViewById(R.id.swLoop);
        this.speedSeekBar = rootView.findViewById(R.id.sbSpeed);
        this.speedText = rootView.findViewById(R.id.tvSpeed);
        this.wordList = rootView.findViewById(R.id.lvWordlist);
        this.actionButton = rootView.findViewById(R.id.btAction);
        SharedPreferences preferences = this.activity.getApplicationContext().getSharedPreferences("YSMJFiles", 0);
        // Defaults: no interval, 3 repeats, ordered, no loop, speed 10 (1.0×).
        this.intervalSeconds = preferences.getInt("DTWordInterval", 0);
        this.repeatCount = preferences.getInt("DTWordRepeat", 3);
        this.randomOrder = preferences.getBoolean("DTWordDisturb", false);
        this.loop = preferences.getBoolean("DTWordLoop", false);
        this.playbackSpeed = preferences.getInt("DTWordSpeed", 10);
        this.intervalSeekBar.setMax(8);
        this.intervalSeekBar.setProgress(this.intervalSeconds);
        this.intervalText.setText(String.format(Locale.getDefault(), "读音间隔：%d秒", this.intervalSeconds));
        // Progress runs from 0 to 4 and stands for 1 to 5 repeats, hence the -1 offset; the
        // default 3 repeats shows as progress 2.
        this.repeatSeekBar.setMax(4);
        this.repeatSeekBar.setProgress(this.repeatCount - 1);
        this.repeatText.setText(String.format(Locale.getDefault(), "重复次数：%d次", this.repeatCount));
        this.orderSwitch.setChecked(this.randomOrder);
        this.loopSwitch.setChecked(this.loop);
        // The speed bar's progress is the speed minus 3, so progress 0 means 0.3×.
        this.speedSeekBar.setProgress(this.playbackSpeed - 3);
        // The label shows the speed divided by 10 plus a word for the band it falls in. For
        // example, 12 gives "语速：1.2 稍快" and exactly 10 gives "正常".
        String speedmsg = String.format(Locale.CHINESE, "语速：%.1f", (double) this.playbackSpeed / 10.0);
        if (this.playbackSpeed < 6) {
            speedmsg = speedmsg + " 很慢";
        } else if (this.playbackSpeed < 8) {
            speedmsg = speedmsg + " 较慢";
        } else if (this.playbackSpeed < 10) {
            speedmsg = speedmsg + " 稍慢";
        } else if (this.playbackSpeed == 10) {
            speedmsg = speedmsg + " 正常";
        } else if (this.playbackSpeed < 13) {
            speedmsg = speedmsg + " 稍快";
        } else if (this.playbackSpeed < 16) {
            speedmsg = speedmsg + " 较快";
        } else {
            speedmsg = speedmsg + " 很快";
        }
        this.speedText.setText(speedmsg);
        // Only when the unit has no words yet is the loading popup shown and a request sent;
        // loadingProgress exists only on this path.
        if (!(unitInfo.m_dtwordlist != null && unitInfo.m_dtwordlist.size() > 0)) {
            this.popupWindow = new PopupWindow();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its content.
            this.popupWindow.setHeight(-2);
            this.popupWindow.setWidth(-2);
            this.popupWindow.setFocusable(true);
            View contentview = View.inflate(this.getActivity(), R.layout.popwindow_loading, null);
            this.loadingProgress = (ProgressBar) contentview.findViewById(R.id.pbLoading);
            this.loadingProgress.setProgress(0);
            this.popupWindow.setContentView(contentview);
            // 17 is Gravity.CENTER, which centres the popup over the activity's window.
            this.popupWindow.showAtLocation(this.requireActivity().getWindow().getDecorView(), 17, 0, 0);
            // The id 33 is sent as a string and comes back in handleResult, where it matches
            // DTWORDLIST_REQ.
            new ApiRequestTask(activity).getDictationWord(String.valueOf(33), String.valueOf(MainApp.adController.m_CurrentUnit._id));
        } else {
            this.setupWordList();
        }
        // Starting at step 0 means the first word plays its audio0 file.
        this.playStep = 0;
        tv1.setText(String.format(Locale.getDefault(), "听写 %s", this.unitInfo.unitname));
        this.actionButton.setText("播放");
        this.speedSeekBar.setProgress(this.playbackSpeed - 3);
        speedmsg = String.format(Locale.CHINESE, "语速：%.1f", (double) this.playbackSpeed / 10.0);
        if (this.playbackSpeed < 6) {
            speedmsg = speedmsg + " 很慢";
        } else if (this.playbackSpeed < 8) {
            speedmsg = speedmsg + " 较慢";
        } else if (this.playbackSpeed < 10) {
            speedmsg = speedmsg + " 稍慢";
        } else if (this.playbackSpeed == 10) {
            speedmsg = speedmsg + " 正常";
        } else if (this.playbackSpeed < 13) {
            speedmsg = speedmsg + " 稍快";
        } else if (this.playbackSpeed < 16) {
            speedmsg = speedmsg + " 较快";
        } else {
            speedmsg = speedmsg + " 很快";
        }
        this.speedText.setText(speedmsg);
        // A new player is made for each view; onDestroyView releases it. The listener numbers are
        // passed as they are.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(7, this));
        this.mediaPlayer.setOnErrorListener(new VideoErrorListener(6, this));
        this.actionButton.setOnClickListener(new PaperPlayClickListener(this));
        this.intervalSeekBar.setOnSeekBarChangeListener(new WordPaperSettingsListener(this, 0));
        this.repeatSeekBar.setOnSeekBarChangeListener(new WordPaperSettingsListener(this, 1));
        this.loopSwitch.setOnCheckedChangeListener(new CheckedListener(this, 0));
        this.orderSwitch.setOnCheckedChangeListener(new CheckedListener(this, 1));
        this.speedSeekBar.setOnSeekBarChangeListener(new WordPaperSettingsListener(this, 2));
    }

    /**
     * Returns the on-screen child view for adapter position pos, or null when the list is null or
     * the row is scrolled out of view, since ListView keeps children only for visible rows.
     */
    public final View getListItemView(ListView listView, int pos) {
        if (listView == null) {
            return null;
        }
        int firstpos = listView.getFirstVisiblePosition();
        int lastpos = listView.getLastVisiblePosition();
        if (pos < firstpos || pos > lastpos) {
            return null;
        }
        // Children are numbered from the first visible row. For example, if row 5 is first
        // visible, position 7 is child 2.
        return listView.getChildAt(pos - firstpos);
    }

    /**
     * Plays the word at adapter position index, moves the highlight to it, starts the duration
     * timer and scrolls the row into view. An out-of-range index, a missing adapter or a missing
     * player makes it return without doing anything.
     */
    public static void playWord(DtWordPaper dtWordPaper, int index) {
        if (index < 0) {
            return;
        }
        // Valid indices run from 0 to items.size() - 1.
        if (dtWordPaper.wordAdapter == null || dtWordPaper.wordAdapter.items == null || index > dtWordPaper.wordAdapter.items.size() - 1) {
            return;
        }
        DTWordData item = (DTWordData) dtWordPaper.wordAdapter.items.get(index);
        if (item == null || dtWordPaper.mediaPlayer == null) {
            return;
        }
        // Earlier timer and handler work is cleared first, so a previous word's callbacks cannot
        // fire after the switch.
        if (dtWordPaper.playTimer != null) {
            dtWordPaper.playTimer.cancel();
            dtWordPaper.playTimer = null;
        }
        if (dtWordPaper.handler != null) {
            dtWordPaper.handler.removeCallbacksAndMessages(null);
        }
        // The previous row is restored only if it is visible; its playing flag is cleared either
        // way.
        if (dtWordPaper.currentWord != null) {
            View oldview = dtWordPaper.getListItemView(dtWordPaper.wordList, dtWordPaper.currentWord.index);
            if (oldview != null) {
                oldview.setBackgroundResource(R.drawable.shape_textview);
                oldview.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
            }
            dtWordPaper.currentWord.isplaying = false;
        }
        dtWordPaper.currentWord = item;
        View newview = dtWordPaper.getListItemView(dtWordPaper.wordList, item.index);
        if (newview != null) {
            newview.setBackgroundResource(R.drawable.shape_textview_p);
            newview.findViewById(R.id.ivclickplay).setVisibility(View.VISIBLE);
        }
        dtWordPaper.currentWord.isplaying = true;
        // 偶数步播放主读音，奇数步在有副读音时播放副读音
        String filename = dtWordPaper.playStep % 2 == 0 ? dtWordPaper.basePath + item.audio0 : (TextUtils.isEmpty(item.audio1) ? dtWordPaper.basePath + item.audio0 : dtWordPaper.basePath + item.audio1);
        // If the audio file is not on disk, nothing is played, but the timer is still started.
        if (StringUtils.fileExists(filename)) {
            // reset() returns the player to its idle state so a new data source can be set after
            // an earlier clip.
            dtWordPaper.mediaPlayer.reset();
            try {
                dtWordPaper.mediaPlayer.setDataSource(filename);
                // prepare() blocks until the file is ready, so getDuration below reflects this
                // clip once setup succeeds.
                dtWordPaper.mediaPlayer.prepare();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Playback parameters exist only from API 23. The speed is changed only when
                    // it differs from playbackSpeed/10 by more than 0.01; below API 23 audio plays
                    // at normal speed.
                    if (Math.abs(dtWordPaper.mediaPlayer.getPlaybackParams().getSpeed() - (float) dtWordPaper.playbackSpeed / 10.0f) > 0.01) {
                        dtWordPaper.mediaPlayer.setPlaybackParams(dtWordPaper.mediaPlayer.getPlaybackParams().setSpeed((float) dtWordPaper.playbackSpeed / 10.0f));
                    }
                    dtWordPaper.mediaPlayer.start();
                } else {
                    dtWordPaper.mediaPlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The timer lasts the clip length divided by the speed factor. For example, a 1500 ms clip
        // at speed 15 gives 1500×10/15 = 1000 ms, and at speed 5 gives 3000 ms.
        dtWordPaper.playTimer = new ActionTimer(dtWordPaper, dtWordPaper.mediaPlayer.getDuration() * 10 / dtWordPaper.playbackSpeed,
                6);
        dtWordPaper.playTimer.start();
        // Scrolls only when the current row lies outside the visible range; requestFocusFromTouch
        // comes before setSelection.
        if (dtWordPaper.currentWord.index < dtWordPaper.wordList.getFirstVisiblePosition() || dtWordPaper.currentWord.index > dtWordPaper.wordList.getLastVisiblePosition()) {
            dtWordPaper.wordList.requestFocusFromTouch();
            dtWordPaper.wordList.setSelection(dtWordPaper.currentWord.index);
        }
        // The button shows the pause label while a word is active; pausePlayback sets it back to
        // "播放".
        dtWordPaper.actionButton.setText("暂停");
    }
}
