/*
 * Shows the word list for the current unit and prepares its study material. onViewCreated either
 * binds the unit's cached words straight to the list, or shows a loading popup and sends request
 * 110. handleResult turns the rows of that request into WordData entries with their ExerData
 * exercises, and queues a download for each image or audio file not yet on disk. downloadFile
 * counts each queued download in totalTasks, and the popup is closed at once only if finishedTasks
 * has already caught up. The fragment shares MainApp.adController.m_CurrentUnit and
 * MainApp.appConfig.m_Studystate with other screens, and openWordPage uses both to choose the next
 * page.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.AppListAdapter;
import unnamed.BackClickListener7;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;
import unnamed.DictationClickListener;
import unnamed.DispatchHolder;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.MenuClickListener9;
import unnamed.PlaybackHelper;
import unnamed.PreparedDispatcher;
import unnamed.StringUtils;
import unnamed.StudyClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.WordData;

public class WordList extends MainFragment {

    /**
     * Number of downloads queued by downloadFile for the current load; reset to 0 at the start of
     * handleResult and then used as the loading bar's maximum.
     */
    public int totalTasks;
    /**
     * Compared with totalTasks to decide whether the loading popup can close; in this class it is
     * only reset and read.
     */
    public int finishedTasks;
    /**
     * Folder string ending in "/img/"; file names are appended to it directly, and downloadFile
     * only accepts destinations that resolve inside this folder or audioPath.
     */
    public String imagePath;
    public String audioPath;
    /**
     * Names already on disk or already queued in imagePath, so that a name repeated across words
     * or exercises is fetched only once per load.
     */
    public ArrayList imageNames;
    public ArrayList audioNames;
    /**
     * Assigned only when the loading popup is built, so handleResult relies on the request having
     * been started from onViewCreated.
     */
    public ProgressBar loadingBar;
    public ListView wordListView;
    public TextView titleView;
    public ImageView imageView;
    public LayoutInflater layoutInflater;
    public PlaybackHelper playbackHelper;
    public AppListAdapter wordAdapter;
    /**
     * Created in onViewCreated and released in onDestroyView, so it lives exactly as long as the
     * view.
     */
    public MediaPlayer mediaPlayer;


    /**
     * Stores the inflater and inflates without attaching to the container, because the fragment
     * framework attaches the returned view itself.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        pageName="WordList";
        layoutInflater=inflater;
        View fragmentView=inflater.inflate(R.layout.fragment_wordlist, container, false);
        return fragmentView;
    }

    /**
     * Frees what is tied to this view, so that neither the popup nor the native player outlives
     * it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow=null;
        }
        if(mediaPlayer!=null){
            // stop() is only valid in some player states, so it is called only while playing;
            // release() is then done in any state.
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes a repeated call skip both blocks.
            mediaPlayer=null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // With no unit chosen, the user is sent to the unit page, and the method returns before
        // anything reads m_CurrentUnit or creates the player.
        if(MainApp.adController.m_CurrentUnit==null){
            this.activity.navController.navigate(R.id.id_wordunit);
            return;
        }
        this.activity.setTitles("单词学习",MainApp.adController.m_CurrentUnit.unitname);
        // Study state 0 makes openWordPage open the word-study page until another mode changes the
        // state.
        MainApp.appConfig.m_Studystate=0;
        // Both paths are built from the files folder, "/book", the book ID and a trailing
        // subfolder with a separator, so handleResult can append bare file names.
        imagePath=StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/img/");
        audioPath=StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/audio/");
        // A snapshot of the files already present; only names missing from these lists get
        // downloaded.
        imageNames=BitmapUtils.listFiles(imagePath);
        audioNames=BitmapUtils.listFiles(audioPath);
        playbackHelper=new PlaybackHelper(this);
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedDispatcher(16,this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(18,this));
        wordListView= rootView.findViewById(R.id.lvWords);
        titleView= rootView.findViewById(R.id.tvTitle);
        titleView.setText(MainApp.adController.m_CurrentUnit.unitname);
        // One local view is reused for the back and menu icons; the imageView field is not set
        // here.
        ImageView imageView=rootView.findViewById(R.id.ivBack);
        imageView.setOnClickListener(new BackClickListener7(this));
        imageView=rootView.findViewById(R.id.ivMenu);
        imageView.setOnClickListener(new MenuClickListener9(this));
        Button button=rootView.findViewById(R.id.btStudy);
        Button button2=rootView.findViewById(R.id.btFollow);
        Button button3=rootView.findViewById(R.id.btDictation);
        Button button4=rootView.findViewById(R.id.btRead);
        // Only the study button gets the primary background here, matching the state reset to 0
        // above.
        button.setBackgroundResource(R.drawable.ic_button_primary);
        // Every mode listener receives all four buttons; the trailing 0, 1 or 3 sets the study
        // listeners apart, and dictation has its own listener class.
        button.setOnClickListener(new StudyClickListener(this,button,button2,button3,button4,0));
        button2.setOnClickListener(new StudyClickListener(this,button,button2,button3,button4,1));
        button3.setOnClickListener(new DictationClickListener(this,button,button2,button3,button4));
        button4.setOnClickListener(new StudyClickListener(this,button,button2,button3,button4,3));
        // A non-empty cached list is shown at once, with no request and no popup, so loadingBar
        // stays null on this path.
        if(MainApp.adController.m_CurrentUnit.m_wordlist!=null&&MainApp.adController.m_CurrentUnit.m_wordlist.size()!=0){
            wordAdapter=new AppListAdapter(this, MainApp.adController.m_CurrentUnit.m_wordlist,2);
            wordListView.setAdapter(wordAdapter);
            wordListView.setOnItemClickListener(new ItemClickDispatcher(18,this));
            return;
        }
        // Wrap-content popup that takes neither focus nor touches and only shows progress during
        // the load.
        popupWindow=new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(false);
        View contentView=View.inflate(getActivity(),R.layout.popwindow_loading,null);
        loadingBar=contentView.findViewById(R.id.pbLoading);
        loadingBar.setProgress(0);
        popupWindow.setContentView(contentView);
        // Centred over the activity's decor view rather than the fragment view, so it covers the
        // whole window.
        popupWindow.showAtLocation(this.requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0,0);
        ApiRequestTask requestFetcher=new ApiRequestTask(this.activity);
        // 110 is also the action that handleResult processes.
        String funcid=String.valueOf(110);
        String unitid=String.valueOf(MainApp.adController.m_CurrentUnit._id);
        HashMap params= StringUtils.mapOf("funcid",funcid);
        params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        params.put("unitid",unitid);
        params.put("exercise","1");
        params.put("type","(1,2)");
        params.put("count","2");
        params.put("random","1");
        // Every parameter is added before signAndSerialize runs; the request type and URL are set
        // afterwards.
        requestFetcher.signAndSerialize(params);
        requestFetcher.requestType =1;
        requestFetcher.url = "https://api.example/v3/bookdata/wordlist3";
        String[] args = {};
        // Runs on the shared cached executor with no extra arguments.
        requestFetcher.executeOnExecutor(ApiRequestTask.cachedExecutor, args);
    }

    @Override
    public final void handleResult(int action, String error, JSONArray resultdata,String msg){
        JSONArray wordRows;
        // Only action 110 is handled; any other action leaves the fragment unchanged.
        if(action==110) {
            // The counters are reset before any download is queued, so the bar's maximum counts
            // only this batch.
            this.totalTasks = 0;
            this.finishedTasks = 0;
            this.loadingBar.setProgress(0);
            // The old list is emptied and replaced by a fresh one, so an adapter still holding the
            // old list sees no items.
            ArrayList itemList = MainApp.adController.m_CurrentUnit.m_wordlist;
            if (itemList != null) {
                itemList.clear();
                itemList.trimToSize();
                MainApp.adController.m_CurrentUnit.m_wordlist =null;
            }
            MainApp.adController.m_CurrentUnit.m_wordlist =new ArrayList();
            itemList=MainApp.adController.m_CurrentUnit.m_wordlist;
            // Two per word plus one per exercise: three words with 0, 1 and 2 exercises give 6 + 3
            // = 9.
            int questionCount=0;
            // Null data leaves an empty list, which leads to the placeholder title below.
            if(resultdata!=null){
                for(int n=0;n<resultdata.length();n++) {
                    // Each word row is a positional array; optString and optInt return "" or 0 for
                    // a missing index, so the later length checks never see null.
                    wordRows = resultdata.optJSONArray(n);
                    questionCount+=2;
                    WordData wordItem = new WordData();
                    int wordid = wordRows.optInt(0, 0);
                    String word = wordRows.optString(1, "");
                    String explanation = wordRows.optString(2, "");
                    String sampleSentence = wordRows.optString(3, "");
                    String audioFile = wordRows.optString(4, "");
                    String audioUrl = wordRows.optString(5, "");
                    String audioFile2 = wordRows.optString(6, "");
                    String audioUrl2 = wordRows.optString(7, "");
                    String imageFile = wordRows.optString(8, "");
                    String imageFile2 = wordRows.optString(9, "");
                    String videoFile = wordRows.optString(10, "");
                    String videoFile2 = wordRows.optString(11, "");
                    String phonetic = wordRows.optString(14, "");
                    String phoneticUs = wordRows.optString(15, "");
                    String pinyin = wordRows.optString(16, "");
                    String imagemap = wordRows.optString(17, "");
                    String sentenceimage = wordRows.optString(18, "");
                    String audiomaplist = wordRows.optString(19, "");
                    String imagemapLinks = wordRows.optString(20, "");
                    String firstphonetic = wordRows.optString(21, "");
                    String spellnames = wordRows.optString(22, "");
                    String replyaudiolist = wordRows.optString(23, "");
                    String replyaudiourls = wordRows.optString(24, "");
                    String extraText1 = wordRows.optString(25, "");
                    String extraText2 = wordRows.optString(26, "");
                    String extraText3 = wordRows.optString(27, "");
                    String extraText4 = wordRows.optString(28, "");
                    int extra1 = wordRows.optInt(29, 0);
                    int extra2 = wordRows.optInt(30, 0);
                    wordRows.optInt(31, 0);
                    int type_cabulary = wordRows.optInt(33, 0);
                    int sort_order = wordRows.optInt(34, 0);
                    int score = wordRows.optInt(35, 0);
                    int count = wordRows.optInt(36, 0);
                    int startIdx = wordRows.optInt(37, 0);
                    int endIdx = wordRows.optInt(38, 0);
                    int midIdx = wordRows.optInt(39, 0);
                    int lastIdx = wordRows.optInt(40, 0);
                    wordRows.optInt(41, 0);
                    // Index 42 holds the word's exercises, each of them a positional array of its
                    // own.
                    JSONArray exeriseList = wordRows.optJSONArray(42);
                    wordRows.optString(43, "");
                    ArrayList paraphraseList = new ArrayList();
                    for (int i = 0; i < exeriseList.length(); i++) {
                        questionCount++;
                        JSONArray paraphraseRows = exeriseList.optJSONArray(i);
                        int paraphraseType = paraphraseRows.optInt(1, 0);
                        String paraphraseText = paraphraseRows.optString(2, "");
                        String paraphraseOptions = paraphraseRows.optString(3, "");
                        String paraphraseListname = paraphraseRows.optString(4, "");
                        String paraphraseListurl = paraphraseRows.optString(5, "");
                        String paraphraseRemark = paraphraseRows.optString(6, "");
                        String paraphraseAudiofile = paraphraseRows.optString(7, "");
                        String paraphraseAudiourl = paraphraseRows.optString(8, "");
                        String paraphraseImagefile = paraphraseRows.optString(9, "");
                        String paraphraseImageUrl = paraphraseRows.optString(10, "");
                        // Type 2 pairs CRLF-separated image names with URLs by index and also
                        // fetches one audio file. Type 1 saves its audio-column file into the
                        // image folder and records it in imageNames.
                        if (paraphraseType == 2) {
                            if (paraphraseListname != null && paraphraseListname.trim().length() > 0 && paraphraseListurl != null && paraphraseListurl.trim().length() > 0) {
                                String[] paraphraseListnames = paraphraseListname.split("\r\n");
                                String[] paraphraseListUrls = paraphraseListurl.split("\r\n");
                                for (int j = 0; j < paraphraseListUrls.length; j++) {
                                    // URLs of two characters or fewer, such as "" or "0", are
                                    // treated as absent.
                                    if (paraphraseListUrls[j].length() > 2) {
                                        if (!this.imageNames.contains(paraphraseListnames[j])) {
                                            this.downloadFile(paraphraseListUrls[j], this.imagePath + paraphraseListnames[j]);
                                            this.imageNames.add(paraphraseListnames[j]);
                                        }
                                    }
                                }
                            }
                            if (paraphraseAudiourl.length() > 2) {
                                if (!this.audioNames.contains(paraphraseAudiofile)) {
                                    this.downloadFile(paraphraseAudiourl, this.audioPath + paraphraseAudiofile);
                                    this.audioNames.add(paraphraseAudiofile);
                                }
                            }
                        } else if (paraphraseType == 1) {
                            if (paraphraseAudiourl.length() > 2) {
                                if (!this.imageNames.contains(paraphraseAudiofile)) {
                                    this.downloadFile(paraphraseAudiourl, this.imagePath + paraphraseAudiofile);
                                    this.imageNames.add(paraphraseAudiofile);
                                }
                            }
                        }
                        // The field names do not follow the columns: options go to answer, the
                        // list names to items, the audio file to media, the image file to prompt
                        // and the image URL to instruction.
                        ExerData paraphraseItem = new ExerData();
                        paraphraseItem.qtype = paraphraseType;
                        paraphraseItem.answer = paraphraseOptions;
                        paraphraseItem.items = paraphraseListname;
                        paraphraseItem.note = paraphraseRemark;
                        paraphraseItem.media = paraphraseAudiofile;
                        paraphraseItem.question = paraphraseText;
                        paraphraseItem.prompt = paraphraseImagefile;
                        paraphraseItem.instruction = paraphraseImageUrl;
                        paraphraseList.add(paraphraseItem);
                    }

                    wordItem.exercise = paraphraseList;
                    // Both line-break forms become <br>, then doubled breaks are cut down in one
                    // pass: "a\r\n^b" becomes "a<br><br>b" and then "a<br>b", while three breaks
                    // in a row end as two.
                    explanation = explanation.replace("\r\n", "<br>");
                    explanation = explanation.replace("^", "<br>");
                    explanation = explanation.replace("<br><br>", "<br>");
                    wordItem.wordid = wordid;
                    wordItem.worden = word;
                    wordItem.wordcn = explanation;
                    wordItem.example = sampleSentence;
                    wordItem.phonetic = phonetic;
                    // Several columns go to differently named fields, for example column 15 to
                    // antonym, 16 to synonym, 17 to collocation, 18 to textbook and 21 to forms.
                    wordItem.antonym = phoneticUs;
                    wordItem.collocation = imagemap;
                    wordItem.textbook = sentenceimage;
                    wordItem.example_audio = audiomaplist;
                    wordItem.synonym = pinyin;
                    wordItem.forms = firstphonetic;
                    wordItem.spelling = spellnames;
                    wordItem.textbook_audio = replyaudiolist;
                    // Columns 33 to 36 fill the read and write scores.
                    wordItem.readscore = type_cabulary;
                    wordItem.readscore5 = sort_order;
                    wordItem.writescore = score;
                    wordItem.writescore5 = count;
                    // -1 marks an exercise slot with no exercise. One exercise fills slot 1 from
                    // columns 37 and 38, and two or more also fill slot 2 from columns 39 and 40.
                    if (paraphraseList.size() == 0) {
                        wordItem.ex1score = -1;
                        wordItem.ex1score5 = -1;
                        wordItem.ex2score = -1;
                        wordItem.ex2score5 = -1;
                    } else if (paraphraseList.size() == 1) {
                        wordItem.ex1score = startIdx;
                        wordItem.ex1score5 = endIdx;
                        wordItem.ex2score = -1;
                        wordItem.ex2score5 = -1;
                    } else {
                        wordItem.ex1score = startIdx;
                        wordItem.ex1score5 = endIdx;
                        wordItem.ex2score = midIdx;
                        wordItem.ex2score5 = lastIdx;
                    }
                    wordItem.note = extraText1;
                    wordItem.difference = extraText2;
                    wordItem.wordgroup = extraText3;
                    wordItem.wordroot = extraText4;
                    wordItem.similar_id = extra1;
                    wordItem.wordgroup_id = extra2;
                    wordItem.wordfun = "";
                    wordItem.prefix = "";
                    wordItem.suffix = "";
                    wordItem.wordfrom = "";
                    // Only file names are stored; the matching URLs from columns 5 and 7 are used
                    // below to fetch files that are not yet known.
                    wordItem.audio0 = audioFile;
                    wordItem.audio1 = audioFile2;
                    wordItem.photo = imageFile;
                    wordItem.photourl = imageFile2;
                    wordItem.video = videoFile;
                    wordItem.videourl = videoFile2;
                    if (audioUrl.length() > 2) {
                        if (!this.audioNames.contains(audioFile)) {
                            this.downloadFile(audioUrl, this.audioPath + audioFile);
                            this.audioNames.add(audioFile);
                        }
                    }
                    if (audioUrl2.length() > 2) {
                        if (!this.audioNames.contains(audioFile2)) {
                            this.downloadFile(audioUrl2, this.audioPath + audioFile2);
                            this.audioNames.add(audioFile2);
                        }
                    }
                    // Column 19 holds "##"-separated audio names and column 20 the matching URLs,
                    // paired by index. For example "a.mp3##b.mp3" with "u1##u2" queues two
                    // downloads into audioPath.
                    if (audiomaplist != null && audiomaplist.trim().length() > 0 && imagemapLinks != null && imagemapLinks.trim().length() > 0) {
                        String[] audioListname = audiomaplist.split("##");
                        String[] audioListurl = imagemapLinks.split("##");
                        for (int j = 0; j < audioListurl.length; j++) {
                            if (audioListurl[j].length() > 2) {
                                if (!this.audioNames.contains(audioListname[j])) {
                                    this.downloadFile(audioListurl[j], this.audioPath + audioListname[j]);
                                    this.audioNames.add(audioListname[j]);
                                }
                            }
                        }
                    }
                    // The same name and URL pairing for the reply audio in columns 23 and 24.
                    if (replyaudiolist != null && replyaudiolist.trim().length() > 0 && replyaudiourls != null && replyaudiourls.trim().length() > 0) {
                        String[] audioListname = replyaudiolist.split("##");
                        String[] audioListurl = replyaudiourls.split("##");
                        for (int j = 0; j < audioListurl.length; j++) {
                            if (audioListurl[j].length() > 2) {
                                if (!this.audioNames.contains(audioListname[j])) {
                                    this.downloadFile(audioListurl[j], this.audioPath + audioListname[j]);
                                    this.audioNames.add(audioListname[j]);
                                }
                            }
                        }
                    }
                    itemList.add(wordItem);
                }
            }
            // Set after every row is processed, so the maximum equals all downloads queued for
            // this batch.
            this.loadingBar.setMax(this.totalTasks);
            // With no words, no adapter is bound and the title shows a placeholder text instead.
            if(itemList.size()>0) {
                wordAdapter = new AppListAdapter(this,itemList, 2);
                wordListView.setAdapter(wordAdapter);
                wordListView.setOnItemClickListener(new ItemClickDispatcher(18,this));
            }else{
                titleView.setText("数据整理中...");
            }
            // Stored on the unit so other screens can read the total built above.
            MainApp.adController.m_CurrentUnit.m_questionCount=questionCount;
            // With nothing queued, 0 >= 0 closes the popup at once. Otherwise it stays open here,
            // and onDestroyView closes it at the latest.
            if(this.finishedTasks>=this.totalTasks&&popupWindow!=null){
                popupWindow.dismiss();
                popupWindow=null;
            }
        }
    }

    /**
     * Queues a background fetch of imageUrl into fileName. A destination outside both media
     * folders is dropped without touching totalTasks: imagePath + "../x.mp3" resolves to the book
     * folder itself, which matches neither prefix.
     */
    public final void downloadFile(String imageUrl,String fileName){
        if(!isInsideFolder(this.imagePath,fileName)&&!isInsideFolder(this.audioPath,fileName)){
            return;
        }
        // The counter rises before the task starts, so a fast completion can never find
        // finishedTasks ahead of totalTasks.
        this.totalTasks++;
        BackgroundTask backgroundTask=new BackgroundTask(0,new DispatchHolder(20,this));
        backgroundTask.executeOnExecutor(ApiRequestTask.cachedExecutor,imageUrl,fileName);
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The added separator
     * stops a sibling such as "img2" from matching "img", and the base folder itself gives false.
     * Null input or an IOException also gives false.
     */
    private static boolean isInsideFolder(String base,String path){
        if(base==null||path==null){
            return false;
        }
        try {
            String basePath=new File(base).getCanonicalPath();
            String target=new File(path).getCanonicalPath();
            return target.startsWith(basePath+File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Plays the click sound, then stores the tapped index on the current unit before navigating so
     * the target page can read it. State 2 opens the write page and 1 the read page, and any other
     * state, 0 or 3 included, opens the word-study page.
     */
    public static void openWordPage(WordList f,int index) {
        f.activity.playClickSound();
        MainApp.adController.m_CurrentUnit.StudyingIndex=index;
        switch(MainApp.appConfig.m_Studystate){
            case 2:
                //听写
                f.activity.navController.navigate(R.id.id_wordwrite);
                break;
            case 1:
                f.activity.navController.navigate(R.id.id_wordread);
                break;
            default:
                //单词学习
                f.activity.navController.navigate(R.id.id_wordmain);
                break;
        }

    }
}
