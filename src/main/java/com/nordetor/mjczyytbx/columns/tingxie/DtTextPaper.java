/*
 * Plays a unit's text items one at a time as audio segments cut from local MP3 files, with
 * settings for interval, repeat count, shuffled order, looping and speed. On view creation the
 * settings are read from shared preferences and the audio directory is derived from the current
 * book. If the unit has no items yet, a loading popup is shown and a request is sent, and
 * handleResult fills the list and queues downloads of missing audio. playItem highlights a row,
 * prepares or reuses the MediaPlayer, seeks to the segment start and starts an ActionTimer sized
 * to the segment. pausePlayback and onDestroyView cancel that timer and any pending handler
 * messages.
 */
package com.nordetor.mjczyytbx.columns.tingxie;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.MediaCompletionHandler;
import unnamed.ActionTimer;
import unnamed.VideoErrorListener;
import unnamed.UnitListAdapter;
import unnamed.ItemClickDispatcher;
import com.nordetor.mjczyytbx.userdata.DTTextData;
import unnamed.PlayButtonClickListener;
import unnamed.MainFragment;
import unnamed.BookDownloadCallback;
import unnamed.BackgroundTask;
import unnamed.SeekBarListener2;
import unnamed.BitmapUtils;
import unnamed.TextPaperCheckListener;

public class DtTextPaper extends MainFragment {
    /**
     * Captured once when the fragment is constructed, so later changes to the controller's current
     * unit do not reach this instance.
     */
    public final BookInfo.UnitInfo unit = MainApp.adController.m_CurrentUnit;
    /**
     * Filled from the audio directory in onViewCreated and grown by handleResult, so a file name
     * is queued for download at most once, even when several items share it.
     */
    public ArrayList queuedFiles;
    public int pendingLoads;
    public int loadedCount;
    public int repeatCount;
    public int intervalSeconds;
    /**
     * Playback speed times ten; the default 10 means 1.0x, and the speed bar shows this value
     * minus 3.
     */
    public int speedTenths;
    public boolean randomOrder;
    public boolean loopEnabled;
    public TextView intervalLabel;
    public SeekBar intervalBar;
    public TextView repeatLabel;
    public SeekBar repeatBar;
    public Switch orderSwitch;
    public Switch loopSwitch;
    public SeekBar speedBar;
    public TextView speedLabel;
    public ListView listView;
    public Button actionButton;
    public ProgressBar loadProgress;
    public ActionTimer countDownTimer;
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public int playIndex;
    public DTTextData currentItem;
    public String audioBaseDir;
    /**
     * Path currently prepared in mediaPlayer, so that consecutive items from the same file only
     * seek instead of preparing again.
     */
    public String currentSource;
    public UnitListAdapter adapter;

    public final void populateList() {
        // An empty list only shows a toast and leaves any existing adapter in place.
        if (unit.m_dttextlist.size() <= 0) {
            Toast.makeText(getActivity(), "没有课文信息。", 1).show();
            return;
        }
        if (currentItem != null) {
            currentItem.isplaying = false;
            currentItem = null;
        }
        // The copy keeps shuffling from reordering the unit's own list, but the copy is shallow,
        // so the index and isplaying writes below change the shared DTTextData objects.
        ArrayList textList = new ArrayList(unit.m_dttextlist);
        if (randomOrder) {
            Collections.shuffle(textList);
        }
        int index = 0;
        // Each item's index becomes its position in the displayed order, which playItem and
        // getChildViewAt later use as a list position.
        while (index < textList.size()) {
            ((DTTextData) textList.get(index)).index = index;
            ((DTTextData) textList.get(index)).isplaying = false;
            index++;
        }
        adapter = new UnitListAdapter(this, getActivity(), textList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(4, this));
    }

    public static void playItem(DtTextPaper paper, int index) {
        // Out-of-range indexes, a missing adapter, a null item or a released player all return
        // before any state is touched.
        if (index < 0) return;
        if (paper.adapter == null) return;
        if (paper.adapter.items == null) return;
        if (index > paper.adapter.items.size() - 1) return;
        DTTextData item = (DTTextData) paper.adapter.items.get(index);
        if (item == null) return;
        if (paper.mediaPlayer == null) return;
        // Cancelling the previous timer and handler messages first stops an earlier segment's end
        // from firing during the new one.
        if (paper.countDownTimer != null) {
            paper.countDownTimer.cancel();
            paper.countDownTimer = null;
        }
        if (paper.handler != null) {
            paper.handler.removeCallbacksAndMessages(null);
        }
        if (paper.currentItem != null) {
            // The previous row is only restyled if it is on screen; getChildViewAt returns null
            // for scrolled-off rows.
            View prevView = paper.getChildViewAt(paper.listView, paper.currentItem.index);
            if (prevView != null) {
                prevView.setBackgroundResource(R.drawable.shape_textview);
                prevView.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
            }
            paper.currentItem.isplaying = false;
        }
        paper.currentItem = item;
        View curView = paper.getChildViewAt(paper.listView, paper.currentItem.index);
        if (curView != null) {
            curView.setBackgroundResource(R.drawable.shape_textview_p);
            curView.findViewById(R.id.ivclickplay).setVisibility(View.VISIBLE);
        }
        paper.currentItem.isplaying = true;
        String source = paper.audioBaseDir + item.mp3;
        // When the file is missing or cannot be prepared, playback is skipped but the timer still runs
        playback:
        {
            // A new file is opened only when the path differs from currentSource, and only if it
            // stays inside audioBaseDir and exists.
            if (!source.equals(paper.currentSource)) {
                if (!isInsideDir(paper.audioBaseDir, source)) break playback;
                if (!StringUtils.fileExists(source)) break playback;
                paper.mediaPlayer.reset();
                try {
                    // The source is recorded only after prepare succeeds, so after a failed prepare
                    // the file is opened again on the next call.
                    paper.currentSource = null;
                    paper.mediaPlayer.setDataSource(source);
                    paper.mediaPlayer.prepare();
                    paper.currentSource = source;
                } catch (IOException e) {
                    e.printStackTrace();
                    break playback;
                }
            }
            // PlaybackParams exist from API 23 on; older devices play at normal speed while the
            // timer below is still scaled by speedTenths.
            if (Build.VERSION.SDK_INT >= 23) {
                // The 0.01 tolerance avoids resetting the parameters when the float speed already
                // matches, for example 1.0 against 10 / 10.0F.
                if (Math.abs(paper.mediaPlayer.getPlaybackParams().getSpeed() - paper.speedTenths / 10.0F) > 0.01) {
                    paper.mediaPlayer.setPlaybackParams(paper.mediaPlayer.getPlaybackParams().setSpeed(paper.speedTenths / 10.0F));
                }
            }
            // Start times are seconds, so a timestart of 2.5 seeks to 2500 ms.
            paper.mediaPlayer.seekTo((int) (item.timestart * 1000.0));
            paper.mediaPlayer.start();
        }
        long durationMs;
        // A timeend above 0.001 marks an explicit end: start 2.5 and end 6.0 give 3500 ms;
        // otherwise the segment runs from its start to the end of the file.
        if (item.timeend > 0.001) {
            durationMs = (long) (int) ((item.timeend - item.timestart) * 1000.0);
        } else {
            durationMs = paper.mediaPlayer.getDuration() - (int) (item.timestart * 1000.0);
        }
        // Wall-clock length shrinks as speed rises: 3500 ms at speedTenths 15 gives 3500 * 10 / 15
        // = 2333 ms.
        paper.countDownTimer = new ActionTimer(paper, durationMs * 10L / paper.speedTenths, 4);
        paper.countDownTimer.start();
        // The list scrolls only when the playing row lies outside the visible range.
        if (paper.currentItem.index < paper.listView.getFirstVisiblePosition() ||
                paper.currentItem.index > paper.listView.getLastVisiblePosition()) {
            paper.listView.requestFocusFromTouch();
            paper.listView.setSelection(paper.currentItem.index);
        }
        paper.actionButton.setText("暂停");
    }

    public static void pausePlayback(DtTextPaper paper) {
        // Returns without action once the activity is finishing or the fragment is stopped, or
        // after onDestroyView released the player.
        if (paper.activity.isFinishing()) return;
        if (paper.stopped) return;
        if (paper.mediaPlayer == null) return;
        if (paper.countDownTimer != null) {
            paper.countDownTimer.cancel();
            paper.countDownTimer = null;
        }
        if (paper.handler != null) {
            paper.handler.removeCallbacksAndMessages(null);
        }
        // currentItem is kept and its row background stays highlighted; only the play icon is
        // hidden.
        if (paper.currentItem != null) {
            paper.currentItem.isplaying = false;
            View itemView = paper.getChildViewAt(paper.listView, paper.currentItem.index);
            if (itemView != null) {
                itemView.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
            }
        }
        if (paper.mediaPlayer.isPlaying()) {
            paper.mediaPlayer.pause();
        }
        paper.actionButton.setText("播放");
    }

    /**
     * Returns true only when the canonical form of path lies under baseDir, which resolves "..",
     * so a file name from the server cannot point outside the audio directory.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // The separator is appended after canonicalizing because the canonical path drops the
            // trailing slash; without it "…/mp3x/a" would match a base of "…/mp3".
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Maps an adapter position to the row view currently drawn for it, since ListView keeps child
     * views only for visible rows: with first visible position 5, position 7 is child 2.
     */
    public final View getChildViewAt(ListView listView, int position) {
        if (listView == null) {
            return null;
        } else {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (position >= first && position <= last) {
                return listView.getChildAt(position - first);
            } else {
                return null;
            }
        }
    }

    @Override
    public final void handleResult(int requestCode, String responseStr, JSONArray responseArr, String status) {
        // Only responses with the request code that onViewCreated passes to getDictationText are
        // handled.
        if (requestCode != 114) return;
        pendingLoads = 0;
        loadedCount = 0;
        loadProgress.setProgress(0);
        if (responseArr != null) {
            // A fresh list replaces the unit's item list before parsing, so items from an earlier
            // load are dropped.
            ArrayList m_dttextlist = new ArrayList<DTTextData>();
            unit.m_dttextlist = m_dttextlist;
            for (int i = 0; i < responseArr.length(); i++) {
                JSONArray arr = responseArr.optJSONArray(i);
                // Each row is an array of id, label, text, file name, checksum, start seconds and
                // end seconds; the id is read but unused.
                arr.optInt(0, 0);
                String label = arr.optString(1, "");
                String text = arr.optString(2, "");
                String fileName = arr.optString(3, "");
                String md5 = arr.optString(4, "");
                String startStr = arr.optString(5, "0");
                String endStr = arr.optString(6, "0");
                DTTextData item = new DTTextData();
                item.showen = label;
                item.txtcn = text;
                item.mp3 = fileName;
                item.timestart = Double.parseDouble(startStr);
                item.timeend = Double.parseDouble(endStr);
                unit.m_dttextlist.add(item);
                String localPath = audioBaseDir + fileName;
                // A download is queued only for a checksum longer than two characters, a file not
                // already present or queued, and a path inside the audio directory.
                if (md5.length() > 2 && !queuedFiles.contains(fileName) && isInsideDir(audioBaseDir, localPath)) {
                    String[] downloadInfo = new String[]{md5, localPath};
                    pendingLoads++;
                    // Downloads run on the shared cached executor with the checksum and local path
                    // as arguments; pendingLoads counts them for the progress bar.
                    new BackgroundTask(0, new BookDownloadCallback(20, this))
                            .executeOnExecutor(ApiRequestTask.cachedExecutor, downloadInfo);
                    queuedFiles.add(fileName);
                }
            }
            populateList();
        }
        // When nothing was queued, loadedCount 0 already equals pendingLoads 0, so the popup
        // closes at once.
        loadProgress.setMax(pendingLoads);
        if (loadedCount >= pendingLoads && popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is used by MainFragment.
        pageName = "DTTextPaper";
        return inflater.inflate(R.layout.fragment_dttextpaper, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Teardown cancels the popup, timer and handler messages before releasing the player, so
        // no pending callback touches a released MediaPlayer.
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the player makes the guards in playItem and pausePlayback return after
            // teardown.
            mediaPlayer = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (unit == null) return;
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("听写助手", "课文纸质听写");
        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", 0);
        // Stores a study note under a key numbered by the activity's selected index.
        editor.putString("ItemStudied" + activity.selectedIndex, "您听写了 " + unit.unitname + "的课文。");
        editor.apply();
        // The directory becomes filesDir + "/book" + book id + "/mp3/"; item file names are
        // appended directly, so the trailing slash is required.
        audioBaseDir = MainApp.filesDir + "/book";
        audioBaseDir = audioBaseDir + MainApp.adController.m_BookID;
        audioBaseDir = audioBaseDir + "/mp3/";
        queuedFiles = BitmapUtils.listFiles(audioBaseDir);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        intervalLabel = (TextView) rootView.findViewById(R.id.tvInterval);
        intervalBar = (SeekBar) rootView.findViewById(R.id.sbInterval);
        repeatLabel = (TextView) rootView.findViewById(R.id.tvRepeat);
        repeatBar = (SeekBar) rootView.findViewById(R.id.sbRepeat);
        orderSwitch = (Switch) rootView.findViewById(R.id.swOrder);
        loopSwitch = (Switch) rootView.findViewById(R.id.swLoop);
        speedBar = (SeekBar) rootView.findViewById(R.id.sbSpeed);
        speedLabel = (TextView) rootView.findViewById(R.id.tvSpeed);
        listView = (ListView) rootView.findViewById(R.id.lvTextlist);
        actionButton = (Button) rootView.findViewById(R.id.btAction);
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("YSMJFiles", 0);
        // Defaults apply on first use: no interval, three repeats, fixed order, no loop and speed
        // 10.
        intervalSeconds = prefs.getInt("DTTextInterval", 0);
        repeatCount = prefs.getInt("DTTextRepeat", 3);
        randomOrder = prefs.getBoolean("DTTextDisturb", false);
        loopEnabled = prefs.getBoolean("DTTextLoop", false);
        speedTenths = prefs.getInt("DTTextSpeed", 10);
        intervalBar.setMax(8);
        intervalBar.setProgress(intervalSeconds);
        intervalLabel.setText(String.format(Locale.getDefault(), "读音间隔：%d秒", intervalSeconds));
        repeatBar.setMax(4);
        // The repeat bar is zero-based, so the default of three repeats sets progress 2.
        repeatBar.setProgress(repeatCount - 1);
        repeatLabel.setText(String.format(Locale.getDefault(), "重复次数：%d次", repeatCount));
        orderSwitch.setChecked(randomOrder);
        loopSwitch.setChecked(loopEnabled);
        speedBar.setProgress(speedTenths - 3);
        String speedText = String.format(Locale.CHINESE, "语速：%.1f", speedTenths / 10.0);
        // The label names the speed band: 7 shows 0.7 in the second-slowest band, 10 is normal,
        // and 16 or more is the fastest band.
        if (speedTenths < 6) {
            speedText += " 很慢";
        } else if (speedTenths < 8) {
            speedText += " 较慢";
        } else if (speedTenths < 10) {
            speedText += " 稍慢";
        } else if (speedTenths == 10) {
            speedText += " 正常";
        } else if (speedTenths < 13) {
            speedText += " 稍快";
        } else if (speedTenths < 16) {
            speedText += " 较快";
        } else {
            speedText += " 很快";
        }
        speedLabel.setText(speedText);
        // With no items loaded yet, a loading popup appears and the request runs with the code
        // handleResult checks; otherwise the list is built directly.
        if (unit.m_dttextlist == null || unit.m_dttextlist.size() <= 0) {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(-2);
            popupWindow.setWidth(-2);
            popupWindow.setFocusable(true);
            View popView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
            loadProgress = (ProgressBar) popView.findViewById(R.id.pbLoading);
            loadProgress.setProgress(0);
            popupWindow.setContentView(popView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), 17, 0, 0);
            new ApiRequestTask(activity).getDictationText(String.valueOf(114));
        } else {
            populateList();
        }
        playIndex = 0;
        tvTitle.setText(String.format(Locale.getDefault(), "听写 %s", unit.unitname));
        actionButton.setText("播放");
        speedBar.setProgress(speedTenths - 3);
        String speed = String.format(Locale.CHINESE, "语速：%.1f", speedTenths / 10.0);
        if (speedTenths < 6) {
            speed += " 很慢";
        } else if (speedTenths < 8) {
            speed += " 较慢";
        } else if (speedTenths < 10) {
            speed += " 稍慢";
        } else if (speedTenths == 10) {
            speed += " 正常";
        } else if (speedTenths < 13) {
            speed += " 稍快";
        } else if (speedTenths < 16) {
            speed += " 较快";
        } else {
            speed += " 很快";
        }
        speedLabel.setText(speed);
        // A new player is created on every view creation and released in onDestroyView.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(5, this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(4, this));
        // Listeners are attached only after the initial setProgress and setChecked calls, so
        // restoring saved values does not trigger them.
        actionButton.setOnClickListener(new PlayButtonClickListener(this));
        intervalBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 0));
        repeatBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 1));
        loopSwitch.setOnCheckedChangeListener(new TextPaperCheckListener(this, 0));
        orderSwitch.setOnCheckedChangeListener(new TextPaperCheckListener(this, 1));
        speedBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 2));
    }
}
