/*
 * Runs an online text-dictation screen for the current unit: it either reuses the unit's cached
 * text list or requests it (request code 114), downloads any missing audio clips into the book's
 * mp3 folder and fills a list. Choosing an entry goes through playItem, which highlights the row,
 * builds a shuffled tile keyboard from the sentence's characters plus random letters, seeks the
 * shared MediaPlayer to the clip start and arms a timer sized to the clip length scaled by speed.
 * stopPlayback pauses and clears the marker. Interval, repeat, shuffle, loop and speed settings
 * are read from and shown in the "YSMJFiles" preferences.
 */
package com.nordetor.mjczyytbx.columns.tingxie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo.UnitInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.PlayClickListener;
import unnamed.TouchListener;
import unnamed.StringUtils;
import unnamed.MediaCompletionHandler;
import unnamed.CheckedChangeListener;
import unnamed.SeekBarListener;
import unnamed.ActionTimer;
import unnamed.VideoErrorListener;
import unnamed.UnitListAdapter;
import unnamed.OriginalTextToggleListener2;
import unnamed.ItemClickDispatcher;
import com.nordetor.mjczyytbx.userdata.DTTextData;
import unnamed.MainFragment;
import unnamed.BookDownloadCallback;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;

public class DtTextOnline extends MainFragment {

    public TextView tvInterval, tvRepeat, tvSpeed;
    public LinearLayout llLetters;
    public SeekBar sbInterval, sbRepeat, sbSpeed;
    public Switch swOrder, swLoop;
    public ListView listView;
    public Button btnAction;
    public TextView tvWord;

    /**
     * Captured once when the fragment is constructed; onViewCreated returns early when it is null,
     * so no views or listeners are set up in that case.
     */
    public final UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public boolean shuffleEnabled;
    public int currentIndex;
    public DTTextData currentItem;
    public UnitListAdapter adapter;

    public int interval; //读音间隔
    public int repeatCount; //重复次数
    public boolean loop; //列表循环
    public boolean isActive = false;
    public ActionTimer playbackTimer;
    public Handler handler;

    public String basePath;

    public MediaPlayer mediaPlayer;
    public String currentUrl; //当前播放音频文件地址
    /**
     * Stored as tenths, so 10 plays at 1.0x; it also divides clip durations in playItem, so the
     * stored value must not be zero.
     */
    public int speed; //播放速度参数（浮点数 * 10 的整数值）
    /**
     * downloadCount counts downloads started by the last response and becomes the progress bar
     * maximum; both counters are reset at the start of each response.
     */
    public int downloadCount = 0, loadedCount = 0;
    /**
     * Holds the names found in basePath when the view is created, plus each name queued for
     * download, so a clip shared by several rows or already on disk is fetched only once.
     */
    public ArrayList downloadedPaths;
    public ProgressBar pbLoading;

    @Override
    public void handleResult(int status, String error, JSONArray response, String data){
        // The status matches the code passed to getDictationText in onViewCreated; every other
        // status is ignored here.
        if (status == 114) {
            downloadCount = 0; loadedCount = 0;
            pbLoading.setProgress(0);
            if (response != null) {
                ArrayList<DTTextData> audioItems = new ArrayList<>();
                // The new list is attached to the unit before it is filled, so the unit and this
                // loop share one list object.
                unitInfo.m_dttextlist = audioItems;

                // Each row is a positional array: 0 id, 1 English text, 2 Chinese text, 3 local
                // file name, 4 download source, 5 start seconds, 6 end seconds; missing fields
                // fall back to the defaults given.
                for (int i = 0; i < response.length(); i++) {
                    JSONArray jsonBook = response.optJSONArray(i);
                    int itemid = jsonBook.optInt(0,0);
                    String wordsen = jsonBook.optString(1, "");
                    String wordcn = jsonBook.optString(2, "");
                    String wavename = jsonBook.optString(3, "");
                    String wavefile = jsonBook.optString(4, "");
                    String wavestart = jsonBook.optString(5, "0");
                    String waveend = jsonBook.optString(6, "0");
                    //构造 AudioItem 对象
                    DTTextData newItem = new DTTextData();
                    // Collapses line breaks and runs of spaces into single spaces, so the
                    // underscore mask and letter tiles in playItem get one slot per visible
                    // character.
                    newItem.showen = wordsen.trim().replace("\r\n", " ").replace("\n", " ").replace("   ", " ").replace("   ", " ").replace("  ", " ");
                    newItem.txtcn = wordcn;
                    newItem.mp3 = wavename;
                    newItem.timestart = Double.parseDouble(wavestart);
                    newItem.timeend = Double.parseDouble(waveend);
                    audioItems.add(newItem);
                    //下载文件
                    if (wavefile.length() > 2 && !downloadedPaths.contains(wavename) && isInBasePath(wavename)) {
                        downloadCount++;
                        new BackgroundTask(0, new BookDownloadCallback(19, this))
                                .executeOnExecutor(ApiRequestTask.cachedExecutor, wavefile, basePath + wavename);
                        downloadedPaths.add(wavename);
                    }
                }
                populateList();
            }
            // The popup closes here only when no download is outstanding; otherwise it stays open
            // and pbLoading tracks progress against this maximum.
            pbLoading.setMax(downloadCount);
            if (loadedCount >= downloadCount) {
                if (popupWindow != null) { popupWindow.dismiss(); popupWindow = null; }
            }
        }
    }

    /**
     * Resolves both paths canonically and requires the target to lie strictly below the base. For
     * example, "../x.mp3" resolves outside the mp3 folder and is rejected, and an empty name
     * resolves to the base itself and is also rejected. An IOException also counts as outside.
     */
    private boolean isInBasePath(String name) {
        try {
            File base = new File(basePath).getCanonicalFile();
            File target = new File(basePath + name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "DTTextOnline";
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dttextonline, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {popupWindow.dismiss(); popupWindow = null; }
        if (playbackTimer != null) { playbackTimer.cancel(); playbackTimer = null; }
        if (handler != null) {handler.removeCallbacksAndMessages(null); }
        if (mediaPlayer != null) { if (mediaPlayer.isPlaying()) mediaPlayer.stop(); mediaPlayer.release(); mediaPlayer = null; }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Returns before super.onViewCreated, so without a current unit none of the setup below
        // runs.
        if (unitInfo == null) return;

        super.onViewCreated(view, savedInstanceState);

        activity.setTitles("听写助手", "课文在线听写");

        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        editor.putString("ItemStudied" + activity.selectedIndex, "您听写了 " + unitInfo.unitname + "的课文。");
        editor.apply();

        // Gives filesDir/book<BookID>/mp3/, the folder used for both downloads and playback paths.
        basePath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/mp3/");
        downloadedPaths = BitmapUtils.listFiles(basePath);

        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvInterval = rootView.findViewById(R.id.tvInterval);
        sbInterval = rootView.findViewById(R.id.sbInterval);
        tvRepeat = rootView.findViewById(R.id.tvRepeat);
        sbRepeat = rootView.findViewById(R.id.sbRepeat);
        swOrder = rootView.findViewById(R.id.swOrder);
        swLoop = rootView.findViewById(R.id.swLoop);
        sbSpeed = rootView.findViewById(R.id.sbSpeed);
        tvSpeed = rootView.findViewById(R.id.tvSpeed);
        listView = rootView.findViewById(R.id.lvTextlist);
        btnAction = rootView.findViewById(R.id.btAction);
        Button btnRemark = rootView.findViewById(R.id.btSpy);

        tvWord = rootView.findViewById(R.id.tvWorden);
        llLetters = rootView.findViewById(R.id.llLetters);
        Button btClear = rootView.findViewById(R.id.btClear);
        Button btDel = rootView.findViewById(R.id.btDel);
        Button btOK = rootView.findViewById(R.id.btOK);
        btClear.setText("清空");
        btOK.setText("确定");
        btDel.setText("删除");

        SharedPreferences sharedPrefs = activity.getApplicationContext().
                getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        // Defaults: 8 s interval, 3 repeats, no shuffle, no loop, speed 10 (1.0x).
        interval = sharedPrefs.getInt("DTTextOnlineInterval", 8);
        repeatCount = sharedPrefs.getInt("DTTextOnlineRepeat", 3);
        shuffleEnabled = sharedPrefs.getBoolean("DTTextOnlineDisturb", false);
        loop = sharedPrefs.getBoolean("DTTextOnlineLoop", false);
        speed = sharedPrefs.getInt("DTTextOnlineSpeed", 10);

        sbInterval.setMax(10);
        // The seek bar is zero-based, so interval 2 to 12 maps to progress 0 to 10; the default 8
        // sits at 6.
        sbInterval.setProgress(interval - 2);
        tvInterval.setText(String.format(Locale.getDefault(), "读音间隔：%d秒", interval));

        sbRepeat.setMax(4);
        // Repeat count 1 to 5 maps to progress 0 to 4.
        sbRepeat.setProgress(repeatCount - 1);
        tvRepeat.setText(String.format(Locale.getDefault(), "重复次数：%d次", repeatCount));

        swOrder.setChecked(shuffleEnabled);
        swLoop.setChecked(loop);

        // Speed is offset by 3, so speed 10 is progress 7.
        sbSpeed.setProgress(speed - 3);
        // Locale.CHINESE keeps a dot as the decimal separator. Example: speed 7 shows "0.7 较慢",
        // speed 10 shows "1.0 正常", speed 14 shows "1.4 较快".
        String st = String.format(Locale.CHINESE, "语速：%.1f", speed / 10.0);
        if (speed < 6) st = st + " 很慢";
        else if (speed < 8) st = st + " 较慢";
        else if (speed < 10) st = st + " 稍慢";
        else if (speed == 10) st = st + " 正常";
        else if (speed < 13) st = st + " 稍快";
        else if (speed < 16) st = st + " 较快";
        else st = st + " 很快";
        tvSpeed.setText(st);

        // 初始化列表数据
        if (unitInfo.m_dttextlist != null && unitInfo.m_dttextlist.size() > 0) {
            // A cached list from an earlier visit is shown directly, with no request or popup.
            populateList();
        }
        else {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            @SuppressLint("InflateParams") View popupView = View.inflate(getActivity(), R.layout.popwindow_loading, null);

            // pbLoading is only created on this branch, which is also the only branch that sends
            // the request handled by handleResult.
            pbLoading = popupView.findViewById(R.id.pbLoading);
            pbLoading.setProgress(0);

            popupWindow.setContentView(popupView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            // The answer arrives later in handleResult with status 114, which fills the list and
            // starts downloads.
            new ApiRequestTask(activity).getDictationText(String.valueOf(114));
        }

        currentIndex = 0;

        tvTitle.setText(String.format(Locale.getDefault(), "听写 %s", unitInfo.unitname));
        btnAction.setText("播放");

        sbSpeed.setProgress(speed - 3);
        st = String.format(Locale.CHINESE, "语速：%.1f", speed / 10.0);
        if (speed < 6) st = st + " 很慢";
        else if (speed < 8) st = st + " 较慢";
        else if (speed < 10) st = st + " 稍慢";
        else if (speed == 10) st = st + " 正常";
        else if (speed < 13) st = st + " 稍快";
        else if (speed < 16) st = st + " 较快";
        else st = st + " 很快";
        tvSpeed.setText(st);

        //设置 mediaPlayer
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(4,this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(3,this));
        btnAction.setOnClickListener(new PlayClickListener(this));
        // Each control gets its own listener instance with a distinct integer; the three tile
        // buttons share one TouchListener.
        sbInterval.setOnSeekBarChangeListener(new SeekBarListener(this,0));
        sbRepeat.setOnSeekBarChangeListener(new SeekBarListener(this,1));
        swLoop.setOnCheckedChangeListener(new CheckedChangeListener(this,0));
        swOrder.setOnCheckedChangeListener(new CheckedChangeListener(this,1));
        sbSpeed.setOnSeekBarChangeListener(new SeekBarListener(this,2));
        btnRemark.setOnClickListener(new OriginalTextToggleListener2(this, btnRemark));
        TouchListener btlis = new TouchListener(this,0);
        btClear.setOnTouchListener(btlis);
        btDel.setOnTouchListener(btlis);
        btOK.setOnTouchListener(btlis);
    }
    /**
     * Builds the adapter from a copy of the unit's list, so shuffling never reorders the cached
     * list itself.
     */
    public void populateList() {
        if (unitInfo.m_dttextlist.size() > 0) {
            //重置当前播放项
            if (currentItem != null) { currentItem.isplaying = false; currentItem = null; }
            ArrayList<DTTextData> audioItems = new ArrayList<>(unitInfo.m_dttextlist);
            if (shuffleEnabled) Collections.shuffle(audioItems);
            for(int i = 0; i < audioItems.size();i++) {
                // index is overwritten with the displayed position; getVisibleChild and the scroll
                // logic in playItem depend on it matching the adapter order.
                audioItems.get(i).index = i;
                audioItems.get(i).isplaying = false;
            }
            adapter = new UnitListAdapter(this, getActivity(), audioItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(3,this));
        }
        else {
            Toast.makeText(getActivity(), "没有课文信息。", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * One underscore per character of the current sentence, shown in tvWord when playItem builds
     * the tile keyboard.
     */
    public String displayMask;
    /**
     * Out-of-range indexes, a missing adapter or a released player make this return without
     * changing state.
     */
    public static void playItem(DtTextOnline mylist, int index, boolean play) {
        if (index < 0 || mylist.adapter == null || mylist.adapter.items == null
                || index > mylist.adapter.items.size() - 1) return;
        DTTextData item = (DTTextData) mylist.adapter.items.get(index);
        if (item == null) return;
        if (mylist.mediaPlayer == null) return;

        //停止已有播放定时器，释放已有资源
        if (mylist.playbackTimer != null) {
            mylist.playbackTimer.cancel();
            mylist.playbackTimer = null;
        }
        // Cancelling both the timer and handler callbacks first stops any pending step from a
        // previous item from firing after the switch.
        if (mylist.handler != null) { mylist.handler.removeCallbacksAndMessages(null); }

        //更新当前播放项并设置当前播放项样式
        if (mylist.currentItem != null) {
            // Only a row that is currently on screen can be restyled; off-screen rows are redrawn
            // from isplaying by the adapter's own views.
            View prevChild = mylist.getVisibleChild(mylist.listView, mylist.currentItem.index);
            if (prevChild != null) { prevChild.setBackgroundResource(R.drawable.shape_textview); prevChild.findViewById(R.id.ivclickplay).setVisibility(View.GONE); }
            mylist.currentItem.isplaying = false;
        }
        mylist.currentItem = item;

        if (play) {
            //设置 LetterLayout内容
            mylist.llLetters.removeAllViews();
            mylist.displayMask = "";
            LinearLayout linearX = null; //每个LinearLayout 实例存放一行文字
            int mens = mylist.currentItem.showen.length();
            if (mens > 0) {
                View.OnTouchListener chsend = new TouchListener(mylist,1);
                StringBuilder sensbuilder = new StringBuilder();
                ArrayList<String> tmpas = new ArrayList<>();
                // Collects the distinct characters in first-seen order, including spaces and
                // punctuation.
                for(int i =0;i<mens;i++) {
                    sensbuilder.append("_");
                    String teste = mylist.currentItem.showen.substring(i, i + 1);
                    if (!tmpas.contains(teste)) {
                        tmpas.add(teste);
                    }
                }
                mylist.displayMask = sensbuilder.toString();
                // Random letters are added for m_AddLetter extra tiles. Example: "go to" yields g,
                // o, space and t (4); with m_AddLetter 3 the target is 7, below 23, so random
                // letters are added until 7 distinct tiles exist.
                int tmpl =tmpas.size() + MainApp.adController.m_AddLetter;
                if (tmpl < 26 - MainApp.adController.m_AddLetter) {
                    // Repeated random letters are skipped, so the loop runs until the target count
                    // is reached.
                    while (tmpas.size() < tmpl) {
                        String letA = String.valueOf((char)( 97+(Math.random()*26)));
                        if (!tmpas.contains(letA)) tmpas.add(letA);
                    }
                }
                else {
                    // When the target would reach 26 minus m_AddLetter, all 26 lowercase letters
                    // are added instead, skipping ones already present.
                    for(int i =97;i<123;i++) {
                        String letA = String.valueOf((char)i);
                        if (!tmpas.contains(letA)) tmpas.add(letA);
                    }
                }
                Collections.shuffle(tmpas);
                // One tile takes 44dp plus a 1dp margin on each side.
                int minlang = mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp44) +
                        mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2;
                // Tiles per row is the screen width minus 12dp on each side, divided by the tile
                // width.
                int maxi = (MainApp.screenWidth - mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp12)*2) / minlang;
                int hangs = (int)Math.ceil(tmpas.size() / (double)maxi);
                // Rows are balanced. Example: 17 tiles with 8 per row gives 3 rows, then
                // ceil(17/3) = 6 per row, so the rows hold 6, 6 and 5 tiles.
                maxi = (int)Math.ceil(tmpas.size() / (double)hangs);
                for (int lii = 0; lii < tmpas.size(); lii++) {
                    // A new row starts every maxi tiles; lii = 0 always starts one, so linearX is
                    // set before the first addView.
                    if (lii % maxi == 0) {
                        linearX = new LinearLayout(mylist.activity);
                        LinearLayout.LayoutParams layoutParams = StringUtils.createLayoutParams(linearX, LinearLayout.HORIZONTAL,
                                Gravity.CENTER,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        linearX.setLayoutParams(layoutParams);
                        mylist.llLetters.addView(linearX);
                    }
                    TextView wvi = new TextView(mylist.activity);
                    wvi.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams wviparams = new LinearLayout.LayoutParams(
                            mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp44),
                            mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                    wviparams.gravity = Gravity.CENTER;
                    wviparams.setMargins(mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            mylist.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                    wvi.setLayoutParams(wviparams);
                    wvi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    wvi.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    wvi.setText(tmpas.get(lii));
                    wvi.setTextColor(mylist.getResources().getColor(R.color.colorLightBlack));
                    wvi.setBackgroundResource(R.drawable.gradual_blue);
                    wvi.setOnTouchListener(chsend);
                    linearX.addView(wvi);
                }
            }
            // On the non-play path tvWord and the tiles keep whatever the last played item left
            // there.
            mylist.tvWord.setText(mylist.displayMask);
        }
        //更新当前播放项样式为播放中
        View currentSelected = mylist.getVisibleChild(mylist.listView, mylist.currentItem.index);
        if (currentSelected != null) { currentSelected.setBackgroundResource(R.drawable.shape_textview_p); currentSelected.findViewById(R.id.ivclickplay).setVisibility(View.VISIBLE); }
        mylist.currentItem.isplaying = true;

        //加载对应的播放文件
        String newUrl = mylist.basePath + item.mp3;
        // Any failure in this block skips playback but still arms the timer below. An invalid URL
        // leaves currentUrl unchanged, and a failed prepare leaves it null, so the file is opened
        // again on the next call.
        playAudio:
        {
            //是否需要重新 setDataSource 导入播放文件
            if (!newUrl.equals(mylist.currentUrl)) {
                if (!StringUtils.fileExists(newUrl)) break playAudio;
                mylist.mediaPlayer.reset();
                try {
                    mylist.currentUrl = null;
                    mylist.mediaPlayer.setDataSource(newUrl);
                    mylist.mediaPlayer.prepare();
                    mylist.currentUrl = newUrl;
                }catch (IOException e) {e.printStackTrace(); break playAudio; }
            }
            // Playback speed needs API 23; it is only reset when it differs by more than 0.01 from
            // the wanted rate, so older devices always play at 1.0x.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Math.abs(mylist.mediaPlayer.getPlaybackParams().getSpeed() - mylist.speed / 10f) > 0.01)
                    mylist.mediaPlayer.setPlaybackParams(mylist.mediaPlayer.getPlaybackParams().setSpeed(mylist.speed / 10f));
            }
            //设置播放起始位置
            mylist.mediaPlayer.seekTo((int) (item.timestart * 1000));
            mylist.mediaPlayer.start();
        }
        //设置定时器，到播放结束位置时触发
        long playDuration = 0;
        // Rows with no end time play from their start to the end of the file.
        if (item.timeend > 0.001) //优先按设定结束时间
            playDuration = (int) ((item.timeend - item.timestart) * 1000);
        else //否则播放到文件结尾
            playDuration = mylist.mediaPlayer.getDuration() - (int) (item.timestart * 1000);
        //按语速调整实际播放时长
        mylist.playbackTimer = new ActionTimer(mylist, playDuration * 10 / mylist.speed, 3);
        mylist.playbackTimer.start();
        //使当前选中项在屏幕可视区域
        if (mylist.currentItem.index < mylist.listView.getFirstVisiblePosition()
                || mylist.currentItem.index > mylist.listView.getLastVisiblePosition()) {
            mylist.listView.requestFocusFromTouch(); //让ListView获取焦点
            mylist.listView.setSelection(mylist.currentItem.index);
        }
        mylist.btnAction.setText("暂停");
    }
    public static void stopPlayback(DtTextOnline mylist) {
        // Returns without pausing once the activity is finishing or the fragment's stopped flag is
        // set.
        if (mylist.activity.isFinishing() || mylist.stopped) return;
        if (mylist.mediaPlayer == null) return;
        //停止已有播放定时器，释放已有资源
        if (mylist.playbackTimer != null) {
            mylist.playbackTimer.cancel();
            mylist.playbackTimer = null;
        }
        if (mylist.handler != null) { mylist.handler.removeCallbacksAndMessages(null); }

        //取消当前播放项的播放标记
        if (mylist.currentItem != null) {
            mylist.currentItem.isplaying = false;
            View currentSelected = mylist.getVisibleChild(mylist.listView, mylist.currentItem.index);
            // Only the play icon is hidden; the highlighted background stays until playItem
            // restyles the row.
            if (currentSelected != null) currentSelected.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
        }

        // Pausing rather than stopping keeps the player prepared and currentUrl valid, so the next
        // playItem on the same file skips reset and prepare.
        if (mylist.mediaPlayer.isPlaying()) mylist.mediaPlayer.pause();
        mylist.btnAction.setText("播放");
    }

    /**
     * ListView children are indexed from the first visible row. Example: with rows 5 to 12 on
     * screen, position 7 is child 2, and position 3 returns null.
     */
    public View getVisibleChild (ListView mListView,int position) {
        if (mListView == null) return null;
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            return mListView.getChildAt(position - firstVisiblePosition);
        }
        return null;
    }
}
