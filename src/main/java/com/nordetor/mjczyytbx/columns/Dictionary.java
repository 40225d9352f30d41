/*
 * Runs the dictionary lookup page: it sets up the search field, result area and audio, image and
 * video views, and turns JSON replies into a WordEntry kept on MainApp.adController.m_QueryWord,
 * which showResult then draws. Replies come into handleResult, which tells them apart by request
 * id. 78 fills a full entry, or else sends a dictionary lookup. 72 reports adding the word to the
 * word book. 104 fills the entry from a Chinese or English lookup reply. showResult rebuilds every
 * section view from the entry each time and starts background downloads for audio or images not
 * yet stored under audioDir. Because the entry lives on the shared controller, onViewCreated can
 * draw the last result again when the page is reopened.
 */
package com.nordetor.mjczyytbx.columns;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddWordClickListener2;
import unnamed.ApiRequestTask;
import unnamed.AudioClickListener4;
import unnamed.BackgroundTask;
import unnamed.ClearClickListener;
import unnamed.DialogHelper;
import unnamed.DictionaryHolder;
import unnamed.DictionarySearchClickListener;
import unnamed.HttpRequestTask;
import unnamed.ImageDownloadTask;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PreparedDispatcher;
import unnamed.TaskRunner;
import unnamed.StringUtils;
import unnamed.VideoErrorListener;
import unnamed.VideoHintClickListener;
import unnamed.WordSection;
import unnamed.ActionTouchListener;

//词典界面
public class Dictionary extends MainFragment {


    //界面元素
    public Button clearButton,addWordButton;
    public View splitView;
    public EditText wordInput;
    public TextView wordText,videoHint;
    public ImageView wordImage;
    public CustomVideoView videoView;
    public ScrollView resultScroll;
    public LinearLayout definitionContainer;
    public FrameLayout videoContainer;
    public ProgressBar loadingBar;

    //如需自定义功能，请在此添加全局变量
    public String word;
    /**
     * Per-book folder, ending in a slash, under which every audio and image file name of an entry
     * is resolved. Resolved names are checked with isInsideAudioDir before use.
     */
    public String audioDir;
    public AnimationDrawable audioAnimation;
    public MediaPlayer mediaPlayer;
    public AudioClickListener4 audioClickListener;
    /**
     * When true, the next attachWordAudio call plays the word's audio at once and then clears the
     * flag. onViewCreated starts it as false.
     */
    public boolean autoPlayPending;
    /**
     * Position saved by onPause and used by onResume. The value 0 means there is nothing to
     * resume.
     */
    public int videoPosition;
    /**
     * Filled from the first four items of a request-78 reply. The key and region become the
     * subscription headers if that reply carries no entry data and the lookup request is sent
     * instead.
     */
    public String responseWord, wordSpelling, translatorKey, translatorRegion;
    /**
     * Sets the direction of the lookup request: true looks up Chinese to English, false looks up
     * English to Chinese.
     */
    public boolean chineseToEnglish;

    public int pendingRequests;
    public int lastRequestId;
    /**
     * The tag a request-78 reply must carry. A reply with any other tag is dropped before it
     * touches m_QueryWord.
     */
    public String requestTag;

    //初始布局
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        pageName="Dictionary";                                        //本框架的显示名称
        return inflater.inflate(R.layout.fragment_dictionary, container, false);
    }



    @Override
    public final void onDestroyView() {
        // Releases the player created in onViewCreated together with the views. Setting it to null
        // makes any later pass through this block skip it.
        super.onDestroyView();
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        //暂停视频
        videoView.pause();
        videoPosition = videoView.getCurrentPosition();//记录播放位置以便恢复播放
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Position 0 counts as never played, so a video the user has not started is not started
        // automatically on return.
        if(videoPosition != 0){
            videoView.seekTo(videoPosition);
            videoView.start();
        }
    }

    //设计界面事件响应
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "词典查询");



        //此处进入各控件的初始化
        videoPosition = 0;
        autoPlayPending = false;
        // For book ID 12 this gives "<filesDir>/book12/audio/". The trailing slash lets entry file
        // names be appended directly.
        audioDir = new StringBuilder()
                .append(MainApp.filesDir)
                .append("/book").append(MainApp.adController.m_BookID).append("/audio/").toString();
        File audioPath = new File(audioDir);
        // If the folder is missing and cannot be created, the method returns before any view is
        // looked up or any listener is set, so no saved result is shown either.
        if(!audioPath.exists()){
            if(!audioPath.mkdirs()){
                return;
            }
        }
        clearButton = (Button) rootView.findViewById(R.id.btClear);
        splitView = (View) rootView.findViewById(R.id.vvSplit);
        wordInput = (EditText) rootView.findViewById(R.id.edInput);
        Button queryButton = (Button) rootView.findViewById(R.id.btQuery);
        wordText = (TextView) rootView.findViewById(R.id.tvWord);
        wordImage = (ImageView) rootView.findViewById(R.id.ivWord);
        videoHint = (TextView)rootView.findViewById(R.id.tvPlayvideo);
        videoView = (CustomVideoView) rootView.findViewById(R.id.vvWord);
        resultScroll = (ScrollView)rootView.findViewById(R.id.svQuery);
        definitionContainer = (LinearLayout)rootView.findViewById(R.id.llDef);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.flVideo);
        addWordButton = (Button)rootView.findViewById(R.id.btAddword);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);

        // Results, spinner, media views, clear button, divider and video hint all start hidden.
        // showResult reveals only what an entry needs.
        resultScroll.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        //设置视频播放窗大小
        videoView.setupPlayer();
        // The video and the image share the size declared in the layout. The width and height are
        // copied onto the video view's own fields, and the same layout params object is then set
        // on both views.
        FrameLayout.LayoutParams vvLayout = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        videoView.videoWidth = vvLayout.width;
        videoView.videoHeight = vvLayout.height;
        videoView.setOnTouchListener(new ActionTouchListener(0, videoView));
        videoView.setLayoutParams(vvLayout);
        wordImage.setLayoutParams(vvLayout);
        videoView.setVisibility(View.GONE);//默认不显示视频
        wordImage.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        splitView.setVisibility(View.GONE);
        videoHint.setVisibility(View.GONE); //默认不显示视频提示

        // One player and one click listener serve the headword audio and every example-sentence
        // audio icon alike.
        mediaPlayer = new MediaPlayer();
        audioClickListener = new AudioClickListener4(this);
        queryButton.setOnClickListener(new DictionarySearchClickListener(this));//触屏查询事件
        clearButton.setOnClickListener(new ClearClickListener(this));//触屏清除事件
        videoHint.setOnClickListener(new VideoHintClickListener(this));//触屏视频提示事件
        // Completion, prepared and error events of the video each go to a small handler object
        // that is given this page, so it can reach the fields above.
        videoView.setOnCompletionListener(new MediaCompletionHandler(2, this));
        videoView.setMyPreparedListener(new PreparedDispatcher(4, this));
        videoView.setOnErrorListener(new VideoErrorListener(1, this));//视频播放出错事件
        addWordButton.setOnClickListener(new AddWordClickListener2(this));//触屏增加生词本单词事件

        //将查询结果恢复显示
        WordEntry result = MainApp.adController.m_QueryWord;
        // m_QueryWord outlives the view, so a lookup done before the view was recreated is drawn
        // again without a new request.
        if(result != null){
            showResult(result);
        }
    }


    /**
     * Starts a background word request for the given page. It does nothing when the word or the
     * URL is null or empty, and the key and post data are passed to the task unchecked.
     */
    public static void sendWordRequest(Dictionary dictionary, String word, String url, String key, String postData) {
        if(TextUtils.isEmpty(word) || TextUtils.isEmpty(url)){
            return;
        }
        // The task gets a DictionaryHolder that wraps the page, not the page itself. Its arguments
        // are given in the order word, url, key, postData.
        BackgroundTask task = new BackgroundTask(2, new DictionaryHolder(dictionary));
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, word, url, key, postData); //发送后台请求
    }

    @Override
    public final void handleResult(int requestId, String tag, JSONArray items, String statusMsg) {

        // Request 78 is the main word reply. items holds four strings (reply word, spelling, key,
        // region) and, at index 4, the entry array. If that array is missing, a dictionary lookup
        // is sent instead.
        if(requestId == 78){
            if(!tag.equals(requestTag)){
                return;
            }
            // The entry object is reused across lookups and only emptied by reset, so anything
            // that already holds a reference to it sees the new content.
            if(MainApp.adController.m_QueryWord == null){
                MainApp.adController.m_QueryWord = new WordEntry();
            }else{
                MainApp.adController.m_QueryWord.reset();
            }
            // The headword comes from the page's current word field, not from the reply.
            MainApp.adController.m_QueryWord.headword = word;

            responseWord = items.optString(0,"");
            wordSpelling = items.optString(1,"");
            translatorKey = items.optString(2,"");
            translatorRegion = items.optString(3,"");

            // Entry fields are read by fixed position. Missing positions become empty strings
            // through optString, and a missing position 27 gives canAdd 0.
            JSONArray result = items.optJSONArray(4);
            if(result != null) {
                String phUs = result.optString(0,"");//单词发音：英音和美音
                String phUk = result.optString(1,"");
                String phonetic = "";
                // The heading line labels the US reading 美 and the UK reading 英 when both are
                // present. With only one, it is appended after a space; for example "read" with
                // only a US reading "rid" gives "read rid". With neither, it is just the word.
                if((phUs.length() > 0) && (phUk.length() > 0)){
                    phonetic = StringUtils.concat(new StringBuilder().append(word).append(" 美: ").append(phUs).append("  英:"), phUk,"");
                }else if(phUs.length() > 0){
                    phonetic = word + " " + phUs;
                }else if(phUk.length() > 0){
                    phonetic = word + " " + phUk;
                }else{
                    phonetic = word;
                }
                MainApp.adController.m_QueryWord.definition = phonetic;
                // Each media kind comes as a pair: a file name under audioDir, then the address it
                // can be downloaded from.
                MainApp.adController.m_QueryWord.audioFile = result.optString(2,"");//本地录音或网络录音
                MainApp.adController.m_QueryWord.audioUrl = result.optString(3,"");
                MainApp.adController.m_QueryWord.imageFile = result.optString(4,"");//本地或网络图片
                MainApp.adController.m_QueryWord.imageUrl = result.optString(5,"");
                MainApp.adController.m_QueryWord.videoName = result.optString(6,"");//本地或网络视频
                MainApp.adController.m_QueryWord.videoUrl = result.optString(7,"");
                String definitions = result.optString(9,"");
                String examples = result.optString(10,"");
                String exampleAudioFiles = result.optString(11,"");
                String exampleAudioUrls = result.optString(12,"");
                String syllables = result.optString(13,"");
                String forms = result.optString(14,"");
                String synonyms = result.optString(15,"");
                String antonyms = result.optString(16,"");
                String homophones = result.optString(17,"");
                String evolution = result.optString(18,"");
                String roots = result.optString(19,"");
                String prefixes = result.optString(20,"");
                String suffixes = result.optString(21,"");
                String collocations = result.optString(22,"");
                String mnemonic = result.optString(23,"");
                String disambiguation = result.optString(24,"");
                String phoneticBreak = result.optString(25,"");
                String funStory = result.optString(26,"");
                MainApp.adController.m_QueryWord.canAdd = result.optInt(27,0);

                // Definitions are '^'-separated, and each piece becomes its own line. The caret is
                // escaped because split takes a regular expression. An all-blank value adds no
                // section.
                if(definitions.trim().length() > 0){
                    WordSection newsect = new WordSection("【释义】",false);
                    newsect.kind = 0;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    String[] lines = definitions.split("\\^");//分行
                    for(String one : lines){
                        newsect.addLine(one);
                    }
                }

                // The trimmed text must be longer than five characters, so a few stray characters
                // do not create an empty example section. This section is marked as HTML.
                if(examples.trim().length() > 5){
                    WordSection newsect = new WordSection("【例句】",true);
                    newsect.kind = 0;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    // Example lines are separated by CRLF. The audio file and URL extras are
                    // "##"-separated lists, matched to the lines by index. Missing entries become
                    // empty strings.
                    String[] lines = examples.split("\r\n");//分行
                    String[] audioFiles = exampleAudioFiles.split("##");//分行
                    String[] audioUrls = exampleAudioUrls.split("##");//分行
                    // Example i uses audioFiles[i] and audioUrls[i]. With three lines but
                    // "a.mp3##b.mp3", the third example gets an empty file name.
                    for(int index = 0; index < lines.length; index++){
                        String line = lines[index];
                        String audioFile = "";
                        if(index < audioFiles.length){
                            audioFile = audioFiles[index];
                        }
                        String audioUrl = "";
                        if(index < audioUrls.length){
                            audioUrl = audioUrls[index];
                        }
                        // Anything after the first "##" in an example line is split off as its
                        // translation. Each example then adds three lines: the text, a
                        // "##"-prefixed audio line, and the translation.
                        int pos = line.indexOf("##");
                        String translation = "";
                        if(pos >= 0){
                            translation = line.substring(pos + 2);
                            line = line.substring(0, pos);
                        }
                        newsect.addLine(line);
                        // The audio reference is stored as its own "##file##url" line. showResult
                        // recognises it by the leading "##" and attaches it to the text line drawn
                        // just before it.
                        newsect.addLine("##" + audioFile + "##" + audioUrl);
                        newsect.addLine(translation);
                    }
                }

                // Each remaining section is added only when its text is non-empty. The kind number
                // decides grouping: showResult puts consecutive sections with the same kind into
                // one shared box.
                if(syllables.length() > 0){
                    WordSection newsect = new WordSection("【音节】",false);
                    newsect.kind = 1;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(syllables);
                }

                if(forms.length() > 0){
                    WordSection newsect = new WordSection("【变化】",false);
                    newsect.kind = 2;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(forms);
                }

                // Synonyms, antonyms and homophones all use kind 3. Because they are added one
                // after another, they end up in one box, with their "##" separators shown as ". ".
                if(synonyms.length() > 0){
                    WordSection newsect = new WordSection("【近义词】",false);
                    newsect.kind = 3;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(synonyms.replace("##", ". "));
                }

                if(antonyms.length() > 0){
                    WordSection newsect = new WordSection("【反义词】",false);
                    newsect.kind = 3;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(antonyms.replace("##", ". "));
                }
                if(homophones.length() > 0){
                    WordSection newsect = new WordSection("【同音词】",false);
                    newsect.kind = 3;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(homophones.replace("##", ". "));
                }

                if(evolution.length() > 0){
                    WordSection newsect = new WordSection("【词义推导】",false);
                    newsect.kind = 4;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(evolution);
                }

                // Roots, prefixes and suffixes share kind 5 and are added one after another, so
                // they end up in one box.
                if(roots.length() > 0){
                    WordSection newsect = new WordSection("【词根】",false);
                    newsect.kind = 5;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(roots);
                }

                if(prefixes.length() > 0){
                    WordSection newsect = new WordSection("【前缀】",false);
                    newsect.kind = 5;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(prefixes);
                }

                if(suffixes.length() > 0){
                    WordSection newsect = new WordSection("【后缀】",false);
                    newsect.kind = 5;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(suffixes);
                }

                if(collocations.length() > 0){
                    WordSection newsect = new WordSection("【搭配】",false);
                    newsect.kind = 6;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(collocations);
                }

                if(mnemonic.length() > 0){
                    WordSection newsect = new WordSection("【助记】",false);
                    newsect.kind = 7;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(mnemonic);
                }

                if(disambiguation.length() > 0){
                    WordSection newsect = new WordSection("【辨析】",false);
                    newsect.kind = 8;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(disambiguation);
                }

                if(phoneticBreak.length() > 0){
                    WordSection newsect = new WordSection("【拼读】",false);
                    newsect.kind = 9;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(phoneticBreak);
                }

                if(funStory.length() > 0){
                    WordSection newsect = new WordSection("【趣记】",false);
                    newsect.kind = 10;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(funStory);
                }
                // The entry is drawn only after every section has been added.
                showResult(MainApp.adController.m_QueryWord);

            }else{
                String url;
                // The reply carried no entry array, so the word is sent to the translator
                // dictionary lookup instead. chineseToEnglish picks the source and target
                // languages in the query string.
                if(chineseToEnglish){
                    url = new StringBuilder()
                            .append("https://api.cognitive.microsofttranslator.com")
                            .append("/dictionary/lookup")
                            .append("?api-version=3.0&from=zh-Hans&to=en").toString();
                }else{
                    url = new StringBuilder()
                            .append("https://api.cognitive.microsofttranslator.com")
                            .append("/dictionary/lookup")
                            .append("?api-version=3.0&from=en&to=zh-Hans").toString();
                }

                // The headers carry the key and region taken from this same reply's items 2 and 3.
                HashMap<String, String> headers= StringUtils.mapOf("Content-Encoding","gzip",
                        "Content-Type","application/json");
                headers.put("Ocp-Apim-Subscription-Key", translatorKey);
                headers.put("Ocp-Apim-Subscription-Region", translatorRegion);

                // The request body is a JSON array holding one object, {"Text": word}. A
                // JSONException here is only printed, and an array with an empty object is sent.
                JSONArray json = new JSONArray(); //创建json字符串
                JSONObject content = new JSONObject();
                try {
                    content.put("Text", word);
                } catch (JSONException e) {e.printStackTrace();}
                json.put(content);
                String data = json.toString();

                // The lookup runs as a separate HTTP task on the same shared executor and does not
                // draw anything here.
                DictionaryHolder holder = new DictionaryHolder(this);
                HttpRequestTask task = new HttpRequestTask(url, headers, data, holder);
                task.executeOnExecutor(ApiRequestTask.cachedExecutor);
            }
        }else if(requestId == 72){
            // Request 72 reports the result of adding the current word to the word book. It is
            // ignored when no entry exists.
            if(MainApp.adController.m_QueryWord != null){
                String originalWord = word;
                String msg;
                // Only the exact status "OK" counts as success. It also sets m_wordbookrefresh so
                // the word book knows its content changed. Any other status shows the failure
                // message.
                if(statusMsg.equals("OK")){
                    MainApp.adController.m_wordbookrefresh = true;
                    msg = StringUtils.concat("添加单词“", originalWord, "”成功。");
                }else{
                    msg = StringUtils.concat("未能正确添加单词“", originalWord, "，请稍后再试。");
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }else if(requestId == 104){
            // Request 104 fills the entry from a lookup reply. items[0] is the type (0 Chinese, 1
            // English), items[1] holds readings, a translation and an audio address, and later
            // positions depend on the type.
            if(MainApp.adController.m_QueryWord != null){
                // A null or empty reply replaces the definition with a "not found" message and
                // draws at once, keeping whatever sections the entry already holds.
                if(items == null || items.length() < 1){ //不能找到单词
                    MainApp.adController.m_QueryWord.definition = StringUtils.concat(new StringBuilder(), word, "  抱歉，没有查到这个单词。");
                    showResult(MainApp.adController.m_QueryWord);
                    return;
                }
                int type = items.optInt(0,0);
                JSONArray json = items.optJSONArray(1);

                String altPhonetic = json.optString(1,"");
                String translation = json.optString(2,"");
                String urlChinese = json.optString(3,"");

                // Clearing audioFile makes showResult use only audioUrl for the headword audio.
                // Each type branch below sets that address.
                MainApp.adController.m_QueryWord.audioFile = "";
                // The translation section is added before the type check, so it is present for
                // every type, including the unknown types that end in the "not found" message.
                if(translation.length() > 0){
                    WordSection newsect = new WordSection("【译文】",false);
                    newsect.kind = 0;
                    MainApp.adController.m_QueryWord.sections.add(newsect);
                    newsect.addLine(translation);
                }

                // Chinese word: the audio comes from json[3]. Tags, reference definitions,
                // explanations and an idiom object are at items 2 to 5.
                if(type == 0){
                    MainApp.adController.m_QueryWord.audioUrl = urlChinese;
                    //中文单词数据处理
                    JSONArray tags = items.optJSONArray(2);
                    JSONArray definitions = items.optJSONArray(3);
                    JSONArray explains = items.optJSONArray(4);
                    JSONObject idioms = items.optJSONObject(5);
                    StringBuilder sb = new StringBuilder();
                    // Tags are joined with "；", skipping the literal strings "null" and "NULL".
                    // The final separator is removed, so ["名词","动词"] gives "word [名词；动词]". With no
                    // usable tag, the definition is just the word.
                    if(tags != null && tags.length() > 0){
                        for(int index = 0; index < tags.length(); index++){
                            String one = tags.optString(index,"");
                            if(one == null || one.equals("null") || one.equals("NULL")){
                                continue;
                            }
                            sb.append(one).append("；");
                        }
                    }
                    if(sb.length() > 0){
                        sb.deleteCharAt(sb.length()-1);
                        MainApp.adController.m_QueryWord.definition = word + " " + "[" + sb + "]";
                    }else{
                        MainApp.adController.m_QueryWord.definition = word;
                    }

                    // Every definition ends with "；<br>", so each one shows on its own line once
                    // the HTML section is drawn.
                    if(definitions != null && definitions.length() > 0){
                        sb = new StringBuilder();
                        for(int index = 0; index < definitions.length(); index++){
                            sb.append(definitions.optString(index,"")).append("；")
                                    .append("<br>");
                        }
                        WordSection newsect = new WordSection("【参考释义】",true);
                        newsect.kind = 0;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(sb.toString());
                    }

                    if(explains != null && explains.length() > 0){
                        sb = new StringBuilder();
                        for(int index = 0; index < explains.length(); index++){
                            sb.append(explains.optString(index,"")).
                                    append("<br>");
                        }
                        WordSection newsect = new WordSection("【解释】",true);
                        newsect.kind = 0;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(sb.toString());
                    }

                    // Each non-empty idiom field adds an indented, labelled line. The section is
                    // added even when every field is empty, in which case only its heading shows,
                    // because empty lines are skipped when drawn.
                    if(idioms != null){
                        String phrases = "";

                        if(idioms.optString("from","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;来源：" + idioms.optString("from","")
                                    + "<br>";
                        }
                        if(idioms.optString("grammer","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;用法：" + idioms.optString("grammer","")
                                    + "<br>";
                        }
                        if(idioms.optString("pinyin","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;拼音：" + idioms.optString("pinyin","")
                                    + "<br>";
                        }
                        if(idioms.optString("explain","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;含义：" + idioms.optString("explain","")
                                    + "<br>";
                        }
                        if(idioms.optString("example","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;例句：" + idioms.optString("example","")
                                    + "<br>";
                        }
                        if(idioms.optString("synonyms","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;同义："   + idioms.optString("synonyms","")
                                    + "<br>";
                        }
                        if(idioms.optString("antonym","").length() > 0){
                            phrases = phrases + "&nbsp;&nbsp;反义：" + idioms.optString("antonym","")
                                    + "<br>";
                        }
                        WordSection newsect = new WordSection("【成语】",true);
                        newsect.kind = 0;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(phrases);
                    }

                }else if(type == 1){
                    // English word: the audio address is json[1]. items 2 to 4 hold the sense
                    // groups, the inflected forms object and the similar words.
                    MainApp.adController.m_QueryWord.audioUrl = altPhonetic;
                    //英文单词数据处理
                    JSONArray explains = items.optJSONArray(2);
                    JSONObject deformed = items.optJSONObject(3);
                    JSONArray similars = items.optJSONArray(4);
                    String allphonetic = "";
                    if(explains != null && explains.length() > 0){
                        StringBuilder sb = new StringBuilder();
                        for(int index = 0; index < explains.length(); index++){

                            // Each sense group is an array [readings object, part-of-speech
                            // labels, meaning rows]. A group that is not an array is skipped but
                            // still adds a "；" to the readings.
                            JSONArray json2 = explains.optJSONArray(index);
                            if(json2 != null){
                                JSONObject phonetic = json2.optJSONObject(0);
                                JSONArray summary = json2.optJSONArray(1);
                                JSONArray result = json2.optJSONArray(2);

                                // UK and US readings are appended as "(英音)[x]/" and "(美音)[y]/".
                                // The last character is then cut off, which removes the slash left
                                // after a reading. Across groups the readings keep building up,
                                // separated by "；".
                                if(phonetic != null){
                                    if(phonetic.optString("uk","").length() > 0){
                                        allphonetic = StringUtils.newBuilder(allphonetic, "(英音)[").append(phonetic.optString("uk","")).append("]/").toString();
                                    }
                                    if(phonetic.optString("us","").length() > 0){
                                        allphonetic = StringUtils.newBuilder(allphonetic, "(美音)[").append(phonetic.optString("us","")).append("]/").toString();
                                    }
                                    if(allphonetic.length() > 0){
                                        allphonetic = allphonetic.substring(0,allphonetic.length()-1);
                                    }
                                }

                                // Row i of meanings is joined with "；" and prefixed with label i
                                // when such a label exists. For example, labels ["n."] and rows
                                // [["跑","奔"]] give "n.&nbsp;跑；奔；<br>".
                                int lines = result.length();
                                int size = summary.length();
                                for(int no = 0; no < lines; no++){
                                    StringBuilder meaning = new StringBuilder();
                                    JSONArray items2 = result.optJSONArray(no);
                                    for(int index2 = 0; index2 < items2.length(); index2++){
                                        meaning.append(items2.optString(index2,"")).append("；");
                                    }
                                    if(no < size){
                                        meaning.insert(0,summary.optString(no,"") + "&nbsp;");
                                    }
                                    sb.append(meaning);
                                    sb.append("<br>");
                                }

                            }
                            allphonetic = StringUtils.concat(allphonetic, "；");
                        }
                        WordSection newsect = new WordSection("【词义】",true);
                        newsect.kind = 0;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(sb.toString());

                    }
                    // The heading line is the word followed by every reading collected above. It
                    // is the bare word plus a space when there are none.
                    MainApp.adController.m_QueryWord.definition = word + " " + allphonetic;

                    // Each inflection key (pl, third, ing, past, done, er, est) that is present
                    // adds a labelled line with its forms joined by "/". Missing keys are skipped.
                    if(deformed != null){
                        StringBuilder sb = new StringBuilder();
                        JSONArray items2;
                        items2 = deformed.optJSONArray("pl");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;复数：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            // Dropping the last character removes the trailing slash, so ["runs"]
                            // gives "runs". Math.max keeps an empty array from producing a
                            // negative end index.
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("third");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;第三人称单数：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("ing");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;进行时：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("past");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;过去时：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("done");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;完成时：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("er");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;比较级：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        items2 = deformed.optJSONArray("est");
                        if(items2 != null){
                            sb.append("&nbsp;&nbsp;最高级：");
                            StringBuilder faction = new StringBuilder();
                            for(int index = 0; index < items2.length(); index++){
                                faction.append(items2.optString(index,"")).append("/");
                            }
                            sb.append(new StringBuilder(faction.substring(0,Math.max(0,faction.length()-1))));
                            sb.append("<br>");
                        }
                        WordSection newsect = new WordSection("【词形变化】",true);
                        newsect.kind = 1;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(sb.toString());
                    }

                    // Similar words are joined with "/", keeping the trailing slash.
                    if(similars != null && similars.length() > 0){
                        StringBuilder faction = new StringBuilder();
                        for(int index = 0; index < similars.length(); index++){
                            faction.append(similars.optString(index,"")).append("/");
                        }
                        WordSection newsect = new WordSection("【近义词】",false);
                        newsect.kind = 2;
                        MainApp.adController.m_QueryWord.sections.add(newsect);
                        newsect.addLine(faction.toString());
                    }
                }else{
                    // An unknown type replaces the definition with the "not found" message. The
                    // translation section added above still shows.
                    MainApp.adController.m_QueryWord.definition = StringUtils.concat(new StringBuilder(), word, "  抱歉，没有查到这个单词。");
                }

                showResult(MainApp.adController.m_QueryWord);
            }
        }
    }

    /**
     * Draws an entry into the page and makes its headword the current word. Every call starts the
     * section area again from nothing, and it may start downloads whose results arrive after this
     * returns.
     */
    public final void showResult(WordEntry result){
        word = result.headword;
        wordInput.setText(word);
        wordText.setText(result.definition);
        // The add-word button shows only for a positive canAdd.
        if(result.canAdd > 0) {
            addWordButton.setVisibility(View.VISIBLE);
        }else{
            addWordButton.setVisibility(View.GONE);
        }
        // The video area is shown when there is a video name or an image file name. The image and
        // the video share this area.
        if(result.videoName.length() > 0 || result.imageFile.length() > 0){ //有视频添加提示按键
            videoContainer.setVisibility(View.VISIBLE);
        }else{
            videoContainer.setVisibility(View.GONE);
        }
        // A local audio name is used only if it resolves inside audioDir. If it does not, or the
        // name is empty, the code falls through to playing audioUrl directly. For example, a name
        // containing "../" that leaves the folder is never read or written.
        if(result.audioFile.length() > 0 && isInsideAudioDir(audioDir + result.audioFile)){ //在线或本地录音
            String audioName = audioDir + result.audioFile;
            File file = new File(audioName);
            // An existing, non-empty file is attached at once. Otherwise, if the address has more
            // than three characters, it is fetched in the background into audioName, and nothing
            // is attached here.
            if(file.exists() && file.isFile() && file.length() > 0){
                attachWordAudio(audioName);
            }else{
                if(result.audioUrl.length() > 3){
                    BackgroundTask task = new BackgroundTask(0, new DialogHelper(this, audioName, null, 9));
                    task.executeOnExecutor(ApiRequestTask.cachedExecutor, result.audioUrl, audioName);
                }
            }
        }else if(result.audioUrl.length() > 3){
            attachWordAudio(result.audioUrl); //在线录音
        }else{
            // No audio at all: remove the play icon and the click handler left over from an
            // earlier entry.
            wordText.setCompoundDrawables(null, null, null, null);
            wordText.setOnClickListener(null);
        }

        // The image view is shown straight away. If the file is missing or empty, it is downloaded
        // from imageUrl to the same path; otherwise it is decoded from disk.
        if(result.imageFile.length() > 0 && isInsideAudioDir(audioDir + result.imageFile)){ //显示在线或本地图片
            boolean toDownload = true;
            String imageName = audioDir + result.imageFile;
            File file = new File(imageName);
            if(file.exists() && file.isFile() && file.length() > 0){
                toDownload = false;
            }
            wordImage.setVisibility(View.VISIBLE);
            if(toDownload){
                ImageDownloadTask task = new ImageDownloadTask(new DictionaryHolder(this));
                task.executeOnExecutor(ApiRequestTask.cachedExecutor, result.imageUrl, audioDir + result.imageFile);
            }else{
                wordImage.setImageBitmap(BitmapFactory.decodeFile(audioDir + result.imageFile));
            }
        }else{
            wordImage.setVisibility(View.GONE);
        }


        // The video is prepared only when a video name has at least three characters and
        // MainApp.adPaused is false. Otherwise the play hint stays hidden.
        if(!MainApp.adPaused){ //广告暂停状态下，一律不播放视频
            if(result.videoName != null && result.videoName.length() > 2){
                // Cached videos are stored per book as "<bookId>_<videoName>" in the video cache
                // directory. Without a cached copy, the video streams through the local proxy. The
                // file name is added to the URL so the proxy can name the cached copy.
                String videoName = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + result.videoName;
                File file = new File(videoName);
                if(file.exists() && file.isFile() && (file.length() > 0)){
                    videoView.setVideoPath(videoName);
                    videoHint.setVisibility(View.VISIBLE);
                }else{
                    String url = result.videoUrl;
                    String name = result.videoName;
                    if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                        StringBuilder path = new StringBuilder();
                        path.append(url).append("&filename=").append(name);
                        String proxyPath = MainApp.getProxyServer().getProxyUrl(path.toString());
                        videoView.setVideoPath(proxyPath);
                        videoHint.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                videoHint.setVisibility(View.GONE);
            }
        }else{
            videoHint.setVisibility(View.GONE);
        }

        // Old groups are emptied first and then removed, so no TextView from the previous entry
        // stays attached.
        for(int index = 0; index < definitionContainer.getChildCount(); index++){
            LinearLayout group = (LinearLayout)definitionContainer.getChildAt(index);
            if(group != null){
                group.removeAllViews();
            }
        }
        definitionContainer.removeAllViews();
        LinearLayout group = null;
        // kind starts at -1, which no section uses, so the first section always opens a new group
        // box.
        int kind = -1;
        for(int index = 0; index < result.sections.size(); index++) {
            WordSection data = result.sections.get(index);
            // A new bordered box starts whenever the kind changes from the previous section.
            // Sections of kinds 0, 0, 3, 3, 0 give three boxes, not two, because only neighbouring
            // sections are merged.
            if(kind != data.kind){
                group = new LinearLayout(this.activity);
                group.setOrientation(LinearLayout.VERTICAL);
                group.setBackgroundResource(R.drawable.shape_item_view);
                group.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                group.setLayoutParams(layoutParams);

                definitionContainer.addView(group);
            }
            if(kind != data.kind){
                kind = data.kind;
            }

            if(group != null){
                TextView head = new TextView(this.activity);
                head.setPadding(0,
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        0,0);
                head.setTextColor(Color.BLACK);
                head.setText(data.title);
                group.addView(head);

                TextView last = null;
                for(int index2 = 0; index2 < data.lines.size(); index2++){
                    String line = data.lines.get(index2);
                    // Lines are trimmed, and empty lines, such as an example with no translation,
                    // are skipped.
                    line = line.trim();
                    if(line.equals("")){
                        continue;
                    }
                    // A line starting with "##" carries audio for the previous text line, not
                    // text. Such a line is ignored if no text line has been drawn yet in this
                    // section.
                    if(line.length() > 2 && line.startsWith("##")){
                        if(last == null){
                            continue;
                        }
                        line = line.substring(2);
                        String mp3Name = line;
                        String http = "";
                        int pos = line.indexOf("##");
                        // The rest is split at a second "##" found after position 0.
                        // "a.mp3##<url>" gives the file "a.mp3" and that download address; without
                        // a second marker, the whole rest is the file name and there is no
                        // address.
                        if(pos > 0){
                            http = line.substring(pos+2);
                            mp3Name = line.substring(0, pos);
                        }
                        mp3Name = new StringBuilder().append(audioDir).append(mp3Name).toString();
                        // Example audio names must also resolve inside audioDir. One that does not
                        // is skipped without an icon or a download.
                        if(!isInsideAudioDir(mp3Name)){
                            continue;
                        }
                        File f = new File(mp3Name);
                        // A stored, non-empty file gets its play icon now. A missing one is
                        // downloaded only when an address exists, and the text view is handed to
                        // that task.
                        if(f.exists() && f.isFile() && f.length() > 0){
                            attachAudioIcon(last, mp3Name);
                        }else{
                            if(http.length() > 0){
                                BackgroundTask task = new BackgroundTask(0, new DialogHelper(this, mp3Name, last, 4));
                                task.executeOnExecutor(ApiRequestTask.cachedExecutor, http, mp3Name);
                            }
                        }
                    }else{
                        // Underlined words are also coloured. This markup only takes effect in
                        // sections marked as HTML; plain sections show the text as it is.
                        line = line.replace("<u>", "<u><font color=\"#F96037\">");
                        line = line.replace("</u>", "</font></u>");
                        last = new TextView(this.activity);
                        last.setPadding(
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        last.setTextColor(getResources().getColor(R.color.colorLightBlack));

                        if(data.html){
                            last.setText(Html.fromHtml(line));
                        }else{
                            last.setText(line);
                        }
                        group.addView(last);
                    }
                }
            }
        }
        resultScroll.setVisibility(View.VISIBLE);
        // The TaskRunner is queued on wordText's message queue, so it runs on the UI thread after
        // this method has returned and the new views have been added.
        wordText.post(new TaskRunner(6, this));
    }





    /**
     * Tells whether a path resolves inside audioDir once "..", "." and links are resolved. Any
     * IOException while resolving counts as outside.
     */
    private boolean isInsideAudioDir(String path){
        try {
            // Canonical paths drop the trailing slash, so the separator is added back. Without it,
            // "/x/audio2/a.mp3" would pass the check against "/x/audio".
            String base = new File(audioDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts a 14dp animated play icon at the left of a sentence line and makes the line clickable.
     * The audio path travels as the view's tag to the shared audioClickListener.
     */
    public final void attachAudioIcon(TextView textView, String audioName){
        Drawable drawable = getResources().getDrawable(R.drawable.animation_playaudio);
        drawable.setBounds(0,0,
                getResources().getDimensionPixelSize(R.dimen.App_size_dp14),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp14));
        textView.setCompoundDrawablePadding(0);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setTag(audioName);
        textView.setOnClickListener(audioClickListener);
    }

    /**
     * The same as attachAudioIcon but for the headword, with a larger 16dp icon and 8dp padding.
     * The path may be a local file or a remote address.
     */
    public final void attachWordAudio(String audioName){
        Drawable drawable = getResources().getDrawable(R.drawable.animation_playaudio);
        drawable.setBounds(0, 0,
                getResources().getDimensionPixelSize(R.dimen.App_size_dp16),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
        wordText.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
        wordText.setCompoundDrawables(drawable, null, null, null);
        wordText.setTag(audioName);
        wordText.setOnClickListener(audioClickListener);
        // A pending automatic play fires once, by calling the shared listener with wordText, and
        // the flag is cleared so later attachments stay silent.
        if(autoPlayPending){
            audioClickListener.onClick(wordText);
            autoPlayPending = false;
        }
    }


    /**
     * The word last looked up, kept on MainApp.adController.m_QueryWord so the result comes back
     * when the page is opened again. The media names are file names under audioDir, each with the
     * address it is downloaded from; canAdd is the word's id in the word list (0: not in it, no
     * add-word button).
     */
    public static final class WordEntry {
        public String headword = "";
        public String definition = "";
        public String audioFile = "";
        public String audioUrl = "";
        public String imageFile = "";
        public String imageUrl = "";
        public String videoName = "";
        public String videoUrl = "";
        public int canAdd;
        /**
         * The sections in display order. showResult puts neighbouring sections that share a kind
         * into one box, so the order in which they are added controls the grouping.
         */
        public final java.util.ArrayList<WordSection> sections = new java.util.ArrayList<>();

        /**
         * Empties the result for the next lookup of the same word: the headword stays, as the
         * replies filling it in do not send it again.
         */
        public void reset() {
            definition = "";
            audioFile = "";
            audioUrl = "";
            imageFile = "";
            imageUrl = "";
            videoName = "";
            videoUrl = "";
            canAdd = 0;
            sections.clear();
        }
    }
}
