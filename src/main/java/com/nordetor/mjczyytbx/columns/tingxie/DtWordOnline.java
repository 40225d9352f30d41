/*
 * Runs an online word-dictation screen for the current unit. It loads the unit's word list from a
 * server request (result code 33) or from the cached list, filters it by the unit's word-type
 * bitmask, and shows it in a list. When words arrive, any word or sentence audio not already under
 * the book's mp3 folder is downloaded in the background while a progress popup is shown. Choosing
 * a word through playWord builds a masked spelling and a shuffled pad of letter buttons, plays the
 * chosen audio at the saved speed and starts a timer sized to that playback; pausePlayback and
 * onDestroyView undo this state. Interval, repeat, order, loop and speed settings come from shared
 * preferences and are bound to seek bars and switches whose listeners receive this fragment.
 */
package com.nordetor.mjczyytbx.columns.tingxie;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import unnamed.OriginalTextToggleListener;
import unnamed.StringUtils;
import unnamed.MediaCompletionHandler;
import unnamed.ActionClickListener;
import unnamed.ActionTimer;
import unnamed.TouchFeedbackListener;
import unnamed.VideoErrorListener;
import unnamed.UnitListAdapter;
import unnamed.SwitchCheckListener;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.WordOnlineSeekListener;
import unnamed.BookDownloadCallback;
import unnamed.BackgroundTask;
import com.nordetor.mjczyytbx.userdata.DTWordData;
import unnamed.BitmapUtils;

/*******************************************
 单词在线听写窗口逻辑
 ********************************************/
public class DtWordOnline extends MainFragment {

    public Button actionButton;                            //主操作按钮
    public TextView maskedWordText;                        //作为需识别单词的显示窗口
    public LinearLayout letterLayout;                      //布置供点击单词中字母的容器
    /**
     * Its pending callbacks and messages are cleared whenever playback pauses, a new word starts
     * or the view is destroyed.
     */
    public Handler handler;
    public UnitListAdapter wordAdapter;
    public ListView wordListView;
    public MediaPlayer mediaPlayer = null;                 //MediaPlayer对象
    /**
     * Read once when the fragment is constructed, so a later change of the controller's current
     * unit does not affect this instance.
     */
    public final BookInfo.UnitInfo unitInfo =MainApp.adController.m_CurrentUnit;	//当前单元信息

    public TextView intervalText;                          //显示问题间隔秒数的视图
    public SeekBar intervalSeekBar;                        //调整问题间隔秒数的滑块
    public TextView repeatText;                            //显示朗读次数的视图
    public SeekBar repeatSeekBar;                          //调整朗读次数的滑块
    public SeekBar speedSeekBar;                           //调整朗读语速的滑块
    public TextView speedText;                             //显示朗读语速的视图
    public Switch orderSwitch;                             //调整单词朗读顺序的开关
    public Switch loopSwitch;                              //调整所有单词朗读后重复模式的开关
    public ProgressBar loadingProgress;                    //更新进度条
    public DTWordData currentWord=null;                      //当前正在听写的单词
    public boolean shuffleEnabled;		                    //是否打乱题目顺序
    public boolean loopEnabled;		                    //所有单词朗读后是否循环
    public  int audioSourceIndex;                          //读音资源：偶数-单词；奇数-短句
    public int intervalSeconds;		                    //播放下一个单词的间隔秒数
    public int repeatCount;		                        //每个单词的读音播放次数
    public int playbackSpeed;		                        //读音播放速度(10为原状)
    public int pendingDownloads;		                    //需下载文件总数
    public int downloadedCount;		                    //已下载文件数
    public ArrayList queuedFiles;                          //存放已存在或已发起下载的文件名，避免重复下载
    public String maskedWord;                              //掩码的单词
    /**
     * Folder ending in "/mp3/" under the book's files directory, set in onViewCreated and prefixed
     * to every audio file name for both downloads and playback.
     */
    public String basePath;
    public ActionTimer countdownTimer;                     //听写的倒计时

    public boolean isPaused=false;

    /**
     * Handles the word-list reply, processing only message number 33, the code that onViewCreated
     * passes to getDictationWord. Each reply replaces the unit's list and restarts the download
     * counters, so the progress bar reflects only downloads started by this reply.
     */
    @Override
    public final void handleResult(int msgno,String phase,final JSONArray msgContent,String message) {

        if (msgno != 33) return;
         loadingProgress.setProgress(0);
        pendingDownloads = 0;
        downloadedCount = 0;
        // A null payload leaves the old list untouched; with no downloads pending, the popup is
        // then dismissed below.
        if (msgContent != null) {
            unitInfo.m_dtwordlist = new ArrayList<DTWordData>();	//存放单元的单词听写信息
            for (int i = 0; i < msgContent.length(); i++) {
                // Each element is an array of eight positional fields; optString and optInt fall
                // back to empty text or 0 when a field is absent.
                JSONArray aWord = msgContent.optJSONArray(i);
                String word=aWord.optString(0, "");   //单词（拼写）
                String exchange    = aWord.optString( 1 , "" );    //同词时态表
                String phonetic   = aWord.optString( 2 , "" );    //音标
                String worddownloadfile    = aWord.optString( 3 , "" );    //单词朗读特有文件名(本地)
                String worddownloadurl     = aWord.optString( 4 , "" );    // 单词朗读特有(网络)
                String sentencedownloadfile     = aWord.optString( 5 , "" );    // 短句朗读特有(本地)
                String sentencedownloadurl     = aWord.optString( 6 , "" );    //短句朗读特有(网络)
                int wordtype     = aWord.optInt( 7 , 0 );	   // 单词听写类型
                DTWordData item = new DTWordData();
                item.worden=word;
                item.wordcn=exchange;
                item.phonetic=phonetic;
                item.audio0=worddownloadfile;
                item.audio0url=worddownloadurl;
                item.audio1=sentencedownloadfile;
                item.audio1url=sentencedownloadurl;
                item.wordlevel=wordtype;
                unitInfo.m_dtwordlist.add(item);
                // A download starts only when the URL is longer than two characters and the local
                // name resolves inside basePath. Because queuedFiles begins as the folder's
                // existing file names, a file already on disk or already requested for an earlier
                // word is not fetched again; two words sharing one file queue a single download.
                if (worddownloadurl.length() > 2 && staysInBaseFolder(worddownloadfile)) {
                    if (!queuedFiles.contains(worddownloadfile)) {
                        String[] srcanddest = new String[2];
                        srcanddest[0] = worddownloadurl;
                        srcanddest[1] = StringUtils.concat(new StringBuilder(), basePath, worddownloadfile);
                        pendingDownloads+=1;
                        // The task receives the URL and the full destination path, and its
                        // callback is built with this fragment; the popup closes once
                        // downloadedCount reaches pendingDownloads.
                        new BackgroundTask(0, new BookDownloadCallback(21, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, srcanddest);
                        queuedFiles.add(worddownloadfile);
                    }
                }
                // Same check and queueing as above, for the sentence audio.
                if (sentencedownloadurl.length() > 2 && staysInBaseFolder(sentencedownloadfile)) {
                    if (!queuedFiles.contains(sentencedownloadfile)) {
                        String[] srcanddest = new String[2];
                        srcanddest[0] = sentencedownloadurl;
                        srcanddest[1] = StringUtils.concat(new StringBuilder(), basePath, sentencedownloadfile);
                        pendingDownloads+=1;
                        new BackgroundTask(0, new BookDownloadCallback(21, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, srcanddest);
                        queuedFiles.add(sentencedownloadfile);
                    }
                }
            }
            // The list is shown before the downloads finish; playWord plays only files that
            // already exist on disk.
            this.loadFilteredWords();
        }
        // The bar's maximum is the number of downloads started by this reply. When none were
        // needed, both counters are 0 and the loading popup closes at once.
        loadingProgress.setMax(pendingDownloads);
        if (downloadedCount>=pendingDownloads) {   //都已经完成，去除提示窗口
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }


    /**
     * Resolves both paths canonically, so ".." segments are followed, and accepts the file only if
     * it lies below basePath; for example "../x.mp3" resolves to the folder above and returns
     * false. The appended separator keeps a sibling folder whose name merely begins with the same
     * text from matching, and an IOException while resolving also gives false.
     */
    private boolean staysInBaseFolder(String fileName) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(basePath + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /*
    下面是重写的Fragment和事件监听重载方法
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageName="DTWordOnline";
        return inflater.inflate(R.layout.fragment_dtwordonline, container, false);
    }
    //必须关闭或释放掉占用资源的窗口
    @Override
    public final void onDestroyView() {

        // Tears down everything that could still call back into this fragment after its views are
        // gone: the loading popup, the timer, queued handler messages and the media player.
        // Setting the fields to null makes the static pausePlayback and playWord return early on
        // their null checks.
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (countdownTimer!=null) {
            countdownTimer.cancel();
            countdownTimer=null;
        }
        if (this.handler!=null)
            this.handler.removeCallbacksAndMessages(null);
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // stop is called only while playing; release then frees the player's native resources.
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a current unit nothing is set up, not even super.onViewCreated, and every
        // control field stays null.
        if (unitInfo==null)   return;
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("听写助手","单词在线听写");
        // Records a summary of this unit under a key suffixed with the activity's selected index.
        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        editor.putString("ItemStudied" + activity.selectedIndex, "您听写了 " + unitInfo.unitname + "的单词。" );
        editor.apply();


        // basePath is assigned inside this call as the app files directory, then "book", the book
        // id and "/mp3/". The names listed there seed queuedFiles so that downloads skip files
        // already present.
        queuedFiles= BitmapUtils.listFiles(basePath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/mp3/"));

        TextView bttitle = rootView.findViewById(R.id.tvTitle);
        intervalText = (TextView)rootView.findViewById(R.id.tvInterval);
        intervalSeekBar = (SeekBar)rootView.findViewById(R.id.sbInterval);
        repeatText = (TextView)rootView.findViewById(R.id.tvRepeat);
        repeatSeekBar = (SeekBar)rootView.findViewById(R.id.sbRepeat);
        orderSwitch=(Switch)rootView.findViewById(R.id.swOrder);
        loopSwitch=(Switch)rootView.findViewById(R.id.swLoop);
        speedSeekBar = (SeekBar)rootView.findViewById(R.id.sbSpeed);
        speedText = (TextView)rootView.findViewById(R.id.tvSpeed);
        wordListView = (ListView)rootView.findViewById(R.id.lvWordlist);
        actionButton = (Button)rootView.findViewById(R.id.btAction);
        Button clearWord = (Button)rootView.findViewById(R.id.btClear);
        final Button spy = (Button)rootView.findViewById(R.id.btSpy);
        maskedWordText = (TextView)rootView.findViewById(R.id.tvWorden);
        letterLayout = (LinearLayout)rootView.findViewById(R.id.llLetters);
        final Button btDel=(Button) rootView.findViewById(R.id.btDel);
        final Button btOK=(Button)rootView.findViewById(R.id.btOK);
        clearWord.setText("清空");
        btOK.setText("确定");
        btDel.setText("删除");
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        // Saved settings fall back to a 6 second interval, 3 plays, no shuffle, no loop and speed
        // 10, which playWord turns into a 1.0 rate.
        intervalSeconds = prefs.getInt("DTWordOnlineInterval",6);
        repeatCount = prefs.getInt("DTWordOnlineRepeat",3);
        shuffleEnabled = prefs.getBoolean("DTWordOnlineDisturb",false);
        loopEnabled = prefs.getBoolean("DTWordOnlineLoop",false);
        playbackSpeed = prefs.getInt("DTWordOnlineSpeed",10);
        // The interval bar holds the seconds directly over 0 to 8. The repeat bar stores the count
        // minus one, so 0 to 4 covers 1 to 5 plays.
        intervalSeekBar.setMax(8);
        intervalSeekBar.setProgress(intervalSeconds);
        intervalText.setText(String.format(Locale.getDefault(),"读音间隔：%d秒", intervalSeconds));
        repeatSeekBar.setMax(4);
        repeatSeekBar.setProgress(repeatCount-1);
        repeatText.setText(String.format(Locale.getDefault(),"重复次数：%d次", repeatCount));
        orderSwitch.setChecked(shuffleEnabled);
        loopSwitch.setChecked(loopEnabled);
        // The speed bar is offset by 3, so progress 0 stands for speed 3. The label shows speed
        // divided by ten with a band name; for example 7 gives "0.7 较慢" and 10 gives "1.0 正常".
        speedSeekBar.setProgress(playbackSpeed-3);
        String desc="语速："+String.format(Locale.CHINESE,"%.1f",playbackSpeed/10.0);
        String percent="";
        if (playbackSpeed < 6)              percent="很慢";
        else if (playbackSpeed < 8)         percent="较慢";
        else if (playbackSpeed < 10)        percent="稍慢";
        else if (playbackSpeed == 10)       percent="正常";
        else if (playbackSpeed < 13)        percent="稍快";
        else if (playbackSpeed < 16)        percent="较快";
        else                                percent="很快";
        speedText.setText(desc+" "+percent);
        // With no cached words, a focusable loading popup holding the progress bar is shown and
        // the list is requested, and handleResult later fills the list, sets the bar's maximum and
        // dismisses the popup. Otherwise the cached list is filtered and shown directly, and
        // loadingProgress stays null.
        if (unitInfo.m_dtwordlist==null || unitInfo.m_dtwordlist.size()==0) {

            popupWindow = new PopupWindow();
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View loadingView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
            loadingProgress = loadingView.findViewById(R.id.pbLoading);
            loadingProgress.setProgress(0);
            popupWindow.setContentView(loadingView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0); // 相对于根View的中心显示
            new ApiRequestTask(activity).getDictationWord(String.valueOf(33), String.valueOf(MainApp.adController.m_CurrentUnit._id));
        }
        else {
            loadFilteredWords();
            }

        // An even index makes playWord choose the word audio, so playback starts with words rather
        // than sentences.
        audioSourceIndex=0;
        bttitle.setText("听写 " + unitInfo.unitname );
        //初始状态为暂停
        actionButton.setText("开始");

        // The speed label is computed again here with the same thresholds as above.
        speedSeekBar.setProgress(playbackSpeed-3);
        desc="语速："+String.format(Locale.CHINESE,"%.1f",playbackSpeed/10.0);
        percent="";
        if (playbackSpeed < 6)              percent="很慢";
        else if (playbackSpeed < 8)         percent="较慢";
        else if (playbackSpeed < 10)        percent="稍慢";
        else if (playbackSpeed == 10)       percent="正常";
        else if (playbackSpeed < 13)        percent="稍快";
        else if (playbackSpeed < 16)        percent="较快";
        else                                percent="很快";
        speedText.setText(desc+" "+percent);

        // One player is reused for every word, and playWord resets it before each file. Its
        // completion and error listeners, like every control listener below, receive this
        // fragment.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(6,this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(5,this));        //处理播放错误
        actionButton.setOnClickListener(new ActionClickListener(this));
        // Each listener gets this fragment and a selector: 0 for the interval bar, 1 for repeat
        // and 2 for speed, while the switches use 0 for loop and 1 for order.
        intervalSeekBar.setOnSeekBarChangeListener(new WordOnlineSeekListener(this,0));
        repeatSeekBar.setOnSeekBarChangeListener(new WordOnlineSeekListener(this,1));
        loopSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this,0));
        orderSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this,1));
        speedSeekBar.setOnSeekBarChangeListener(new WordOnlineSeekListener(this,2));

        final Button sp=spy;
        sp.setOnClickListener(new OriginalTextToggleListener(this,sp));
        // One touch listener with selector 0 is shared by the clear, delete and confirm buttons.
        TouchFeedbackListener wordTypeListener =new TouchFeedbackListener(this,0);
        clearWord.setOnTouchListener(wordTypeListener);
        btDel.setOnTouchListener(wordTypeListener);
        btOK.setOnTouchListener(wordTypeListener);

    }

    /**
     * Keeps only words whose level has its bit set in the unit's m_wordtype: level 0 needs bit 1,
     * level 1 bit 2, level 3 bit 4 and level 5 bit 8, and any other level is dropped. For example,
     * m_wordtype 5 keeps levels 0 and 3. Since the filtered list replaces the adapter, the
     * previous current word is cleared first.
     */
    public final void loadFilteredWords() {
        if (unitInfo.m_dtwordlist.size() > 0) {
            ArrayList<DTWordData> newlist=new ArrayList<DTWordData>();
            for (DTWordData i:unitInfo.m_dtwordlist){
                if  ((i.wordlevel== 0 && (unitInfo.m_wordtype & 1) >0) ||
                    (i.wordlevel== 1 && (unitInfo.m_wordtype & 2) >0) ||
                    (i.wordlevel== 3 && (unitInfo.m_wordtype & 4) >0) ||
                    (i.wordlevel== 5 && (unitInfo.m_wordtype & 8) >0)   )
                {
                newlist.add(i);
                }
            }
            if (newlist.size()>0) {
                if (currentWord!=null) {
                    currentWord.isplaying=false;
                    currentWord=null;
                }
                // Shuffling happens before numbering, so each word's index equals its row position
                // in the new adapter, which getListItemView and the scroll in playWord rely on.
                if (shuffleEnabled)
                    Collections.shuffle(newlist);
                for (int i=0;i<newlist.size();i++) {
                    newlist.get(i).index=i;
                    newlist.get(i).isplaying=false;
                }
                wordAdapter = new UnitListAdapter(this,getActivity(), newlist);
                wordListView.setAdapter(wordAdapter);
                wordListView.setOnItemClickListener(new ItemClickDispatcher(5,this));
            }
            else
                Toast.makeText(getActivity(),"没有符合的单词。",Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(getActivity(),"单元没有单词信息。",Toast.LENGTH_LONG).show();
    }



    /**
     * Returns the on-screen row view for adapter position oi, or null when the list is null or the
     * row is scrolled out of view, because a ListView holds child views only for visible rows. For
     * example, with rows 10 to 15 visible, position 12 is child 2 and position 20 gives null.
     */
    public final View getListItemView(ListView v,int oi) {
        if (v==null) return null;
        int first = v.getFirstVisiblePosition();
        int last = v.getLastVisiblePosition();
        if ((oi < first) || (oi > last))  return  null;
        return v.getChildAt(oi - first);
    }


    /**
     * Stops the current cycle without moving to another word. The timer and handler messages are
     * cancelled first so nothing restarts playback, the current row's play icon is hidden, and the
     * player is paused rather than reset, so it keeps its position. It does nothing once the
     * activity is finishing, the fragment is stopped or the player has been released.
     */
    public static void pausePlayback(DtWordOnline f) {
        if (f.activity.isFinishing() || f.stopped) return;
        if (f.mediaPlayer == null) return;
        if (f.countdownTimer!=null) {
            f.countdownTimer.cancel();
            f.countdownTimer=null;
        }
        if (f.handler!=null)
            f.handler.removeCallbacksAndMessages(null);
        if (f.currentWord!=null) {
            f.currentWord.isplaying=false;
            View v=f.getListItemView(f.wordListView,f.currentWord.index);
            if (v!=null) {
                View btPlay = v.findViewById(R.id.ivclickplay);
                btPlay.setVisibility(View.GONE);
            }
        }
        if (f.mediaPlayer.isPlaying()) {
            f.mediaPlayer.pause();
        }
        f.actionButton.setText("开始");
    }

    /**
     * Makes the word at adapter position itemIndex current and plays its audio. With play false,
     * the letter pad and mask are kept and only the highlight, audio, timer and scroll are redone.
     * A bad index, a missing adapter or list, or a released player makes it return before any
     * state changes.
     */
    public static void playWord(DtWordOnline f, int itemIndex, boolean play) {
        if (itemIndex < 0) return;
        if (f.wordAdapter==null) return;
        if (f.wordAdapter.items == null) return;
        if (itemIndex > f.wordAdapter.items.size() - 1) return; //列表项已删或减少,无法对新列表执行旧索引
        DTWordData  aWord= (DTWordData) f.wordAdapter.items.get(itemIndex);
        if (aWord == null) return;
        if (f.mediaPlayer==null) return;
        // Cancelling the timer and handler callbacks first keeps an earlier cycle from firing
        // while this word starts.
        if (f.countdownTimer!=null) {
            f.countdownTimer.cancel();
            f.countdownTimer=null;
        }
        if (f.handler!=null)
            f.handler.removeCallbacksAndMessages(null);
        View v;
        // Restores the previous word's row background and hides its icon; a row scrolled out of
        // view only has its isplaying flag cleared.
        if (f.currentWord!=null) {
            v = f.getListItemView(f.wordListView, f.currentWord.index);
            if (v!=null) {
                v.setBackgroundResource(R.drawable.shape_textview);
                View btPlay = v.findViewById(R.id.ivclickplay);
                btPlay.setVisibility(View.GONE);
            }
            f.currentWord.isplaying=false;
        }
        f.currentWord=aWord;

        if (play) {
            f.letterLayout.removeAllViews();
            f.maskedWord="";
            // The mask has one "_ " per character, so "cat" becomes "_ _ _ ".
            int length = f.currentWord.worden.length();
            if (length>0) {
                StringBuilder maskMaterial = new StringBuilder();
                ArrayList<String> letters=new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    maskMaterial.append("_ ");      //拼装掩码字符串
                    String letter = f.currentWord.worden.substring(i, i + 1);
                    if (!letters.contains(letter)) letters.add(letter);
                }
                f.maskedWord = maskMaterial.toString();
                // The pad holds the word's distinct characters plus m_AddLetter extras. For
                // example, "apple" has 4 distinct letters, so with m_AddLetter 6 the target is 10,
                // which is below 20, and 6 random distinct lowercase letters are added. Once the
                // target reaches 26 minus m_AddLetter, every missing letter from a to z is added
                // instead.
                int target = letters.size()+MainApp.adController.m_AddLetter;   //需要的字母总数
                if (target< 26-MainApp.adController.m_AddLetter) {
                    while (letters.size() < target) {
                        // Math.random()*26 lies from 0 to just under 26, so adding 97 yields 'a'
                        // to 'z'; a letter already present is discarded and the loop draws again.
                        String specialLetter = String.valueOf((char) ((int) (Math.random() * 26 + 97)));
                        if (!letters.contains(specialLetter)) letters.add(specialLetter);
                    }
                 }
                else {  //补齐全部字母
                    for (int i = 0; i < 26; i++) {
                        String letter = String.valueOf((char) (i+97));
                        if (!letters.contains(letter)) {
                            letters.add(letter);
                        }
                    }
                }
                Collections.shuffle(letters);           //把字母排序打散
                int btw=f.getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
                int bmg=f.getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
                // Each button takes its 44dp width plus a 1dp margin on each side, and rowlen is
                // the screen width less 12dp on each side, so letpr starts as how many buttons fit
                // in one row.
                int rowwidth=btw+bmg*2;
                int rowlen=MainApp.screenWidth -f.getResources().getDimensionPixelSize(R.dimen.App_size_dp12)*2;
                int letpr= rowlen/rowwidth;
                int rows=(int)Math.ceil(letters.size()/(double)letpr);
                // The per-row count is then evened out: with room for 7 and 10 letters, rows is 2
                // and letpr becomes 5, giving rows of 5 and 5 instead of 7 and 3.
                letpr=(int)Math.ceil(letters.size()/(double)rows) ;  //在每行上均匀分布字母
                LinearLayout row = null;
                final TouchFeedbackListener btLetterListener=new TouchFeedbackListener(f,1);  //统一给字母按钮附加触摸动作
                for (int i = 0; i < letters.size(); i++) {
                    // A new row starts whenever i is a multiple of letpr, so row is already set
                    // when the first button is added.
                    if (i%letpr==0) {
                        row=new LinearLayout(f.activity);
                        LinearLayout.LayoutParams param = StringUtils.createLayoutParams(row,0,17,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.gravity=17;
                        row.setLayoutParams(param);
                        f.letterLayout.addView(row);
                    }
                    TextView v2=new TextView(f.activity);
                    v2.setGravity(17);
                    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams( btw, btw);
                    param.gravity=17;
                    param.setMargins(bmg,bmg,bmg,bmg);
                    v2.setLayoutParams(param);
                    v2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    v2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    v2.setText(letters.get(i));
                    v2.setTextColor(f.getResources().getColor(R.color.colorLightBlack));
                    v2.setBackgroundResource(R.drawable.gradual_blue);
                    v2.setOnTouchListener(btLetterListener);
                    row.addView(v2);
                }
            }
            // Set even for an empty spelling, in which case the mask is empty.
            f.maskedWordText.setText(f.maskedWord);
        }
        View btPlay;
        // The new current row is highlighted only when it is visible, while isplaying is set
        // either way.
        v = f.getListItemView(f.wordListView, f.currentWord.index);
        if (v!=null) {
            v.setBackgroundResource(R.drawable.shape_textview_p);
            btPlay = v.findViewById(R.id.ivclickplay);
            btPlay.setVisibility(View.VISIBLE);
        }
        f.currentWord.isplaying=true;
        String toPlay;
        // An even audioSourceIndex, or a word without sentence audio, plays the word file; an odd
        // index plays the sentence file.
        if (f.audioSourceIndex % 2 == 0 ||                //朗读单词
                TextUtils.isEmpty(aWord.audio1))    //当前无短句
        toPlay =f.basePath+ aWord.audio0;
        else                                              //朗读短句
        toPlay =f.basePath+ aWord.audio1;
        // Only a file already on disk is played, since downloads may still be running. prepare
        // runs synchronously, and an IOException is printed without starting the player.
        if (StringUtils.fileExists(toPlay)) {
            f.mediaPlayer.reset();
            try {
                f.mediaPlayer.setDataSource(toPlay);
                f.mediaPlayer.prepare();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = f.mediaPlayer.getPlaybackParams();
                    // Speed is applied only on API 23 and later, and only when it differs from the
                    // current rate by more than 0.01; for example, speed 8 sets a rate of 0.8.
                    if (Math.abs(params.getSpeed()-f.playbackSpeed/10f)>0.01) {
                        f.mediaPlayer.setPlaybackParams(f.mediaPlayer.getPlaybackParams().setSpeed(f.playbackSpeed/10f));
                    }
                }
                f.mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The timer length scales the clip's duration by the rate: a 2000 ms clip at speed 8 gives
        // 2000*10/8 = 2500 ms, its real playing time at 0.8. The timer is started whether or not a
        // file was played.
        f.countdownTimer=new ActionTimer(f,f.mediaPlayer.getDuration()*10/f.playbackSpeed,5);
        f.countdownTimer.start();
        // When the current row is outside the visible range, the list takes focus and is scrolled
        // so that row becomes visible.
        if (f.currentWord.index < f.wordListView.getFirstVisiblePosition() || f.currentWord.index > f.wordListView.getLastVisiblePosition()) {
            {
                f.wordListView.requestFocusFromTouch();
                f.wordListView.setSelection(f.currentWord.index);
            }
        }
        // The label reads pause while a word cycle runs, and pausePlayback sets it back to start.
        f.actionButton.setText("暂停");

    }
}
