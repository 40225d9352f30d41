/*
 * A fragment that shows a grid of tappable items and turns server responses into data for two
 * other screens. onViewCreated finds the views, hides twenty-one rows when
 * MainApp.adController.m_actived or MainApp.adPaused is true, and gives thirty views one shared
 * PhoneticHomeClickListener. handleResult acts on two task types: 138 picks a cached file or a
 * proxy URL and navigates to R.id.id_phoneticyulan; 137 builds WordData items, starts two
 * BackgroundTasks and navigates to R.id.id_phoneticmain. The results pass through static DataSave
 * fields, and phoneticId must hold an integer string before a 137 result arrives.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.BackgroundTask;
import unnamed.MainFragment;
import unnamed.ApiRequestTask;
import unnamed.PhoneticHomeClickListener;
import com.nordetor.mjczyytbx.userdata.ExampleData;
import unnamed.TaskCallback;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticHome extends MainFragment {
    /**
     * Public so that PhoneticHomeClickListener, which is given this fragment, can reach them; they
     * are null until onViewCreated runs.
     */
    public TextView yuanyinButton, fuyinButton, introButton;
    public LinearLayout fuyinLayout, yuanyinLayout;
    /**
     * Parsed with Integer.parseInt when a 137 result arrives, so a null or non-numeric value
     * throws NumberFormatException there.
     */
    public String phoneticId;

    /**
     * Any other taskType, or a null or empty response, leaves DataSave untouched and does not
     * navigate. For both handled types, only the first element of the response is read, and it
     * must be a JSONArray; if it is not, optJSONArray returns null and the next optString call
     * throws NullPointerException.
     */
    @Override
    public final void handleResult(int taskType, String actionName, JSONArray response, String errMsg) {
        if (taskType == 138){
            if (response != null && response.length() > 0){
                JSONArray row = response.optJSONArray(0);
                //7:FileName 8:videoUrl
                String fileName = row.optString(7, "");
                String videoUrl = row.optString(8, "");
                // An empty or missing column 7 means nothing is stored and no navigation happens.
                if (!TextUtils.isEmpty(fileName)){
                    // Cache files are named videoCacheDir + bookId + "_" + fileName, the same
                    // pattern used when the downloads are started for task 137, so a file fetched
                    // there is found here.
                    String localPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + fileName;
                    File videoFile = new File(localPath);
                    // A file that is missing, a directory, or zero bytes long is treated as not
                    // cached, so a partial empty file does not block the network fallback.
                    if (videoFile.exists() && videoFile.isFile() && videoFile.length() > 0){
                        DataSave.phonetic_yulan_url = localPath;
                    }else{
                        // The filename is appended as an extra query parameter, so videoUrl is
                        // expected to already contain a query string; the proxy's rewritten URL is
                        // what gets stored.
                        DataSave.phonetic_yulan_url = MainApp.getProxyServer().getProxyUrl(videoUrl + "&filename=" + fileName);
                    }

                    // DataSave.phonetic_yulan_url is assigned on both branches before this call.
                    activity.navController.navigate(R.id.id_phoneticyulan);
                }
            }
        }else if (taskType == 137){
            if (response != null && response.length() > 0){
                ArrayList<WordData> allItems = new ArrayList<>();
                // Each array is passed to a BackgroundTask as a pair: element 0 is a value taken
                // from the row, element 1 is a cache path built as videoCacheDir + bookId + "_" +
                // name.
                String[] wordLists = new String[2];
                String[] downList = new String[2];

                // The first row describes the phonetic symbol itself
                JSONArray row = response.optJSONArray(0);
                // Missing columns fall back to "", so a short row yields empty fields instead of
                // throwing. Columns 10, 13 to 16 and 20 are not read.
                String yb_name = row.optString(0, "");
                String pinyin = row.optString(1, "");
                String dsgz_pinyin = row.optString(2, "");
                String name2 = row.optString(3, "");
                String ukPhonetic = row.optString(4, "");
                WordData wordItem = new WordData();

                String ukReading = row.optString(5, "");
                String fileName = row.optString(6, "");
                String ukSound = row.optString(7, "");
                String sentence = row.optString(8, "");
                String translation = row.optString(9, "");
                String basicMeaning = row.optString(11, "");
                String referExam = row.optString(12, "");
                String readTitle = row.optString(17, "");
                String readNote = row.optString(18, "");
                String usReading = row.optString(19, "");

                String onlineReading = row.optString(21, "");
                String consonant = row.optString(22, "");
                String phonetic = row.optString(23, "");

                wordItem.wordid = Integer.parseInt(phoneticId);
                wordItem.worden = yb_name;
                wordItem.spelling = pinyin;
                wordItem.phonetic = dsgz_pinyin;
                wordItem.video = name2;
                wordItem.videourl = ukPhonetic;
                // Column 4 is stored both on the item and as the first element of downList.
                downList[0] = ukPhonetic;
                // The videobrush and audio1 fields both take column 5.
                wordItem.videobrush = ukReading;
                wordItem.audio1 = ukReading;
                wordItem.videobrushurl = fileName;
                wordItem.audio0 = ukSound;
                wordItem.example = sentence;
                wordItem.wordcn = basicMeaning;
                wordItem.note = referExam;
                wordItem.textbook = translation;


                // The cache path is built from column 3, while the matching value in downList[0]
                // comes from column 4.
                String videoPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + name2;
                downList[1] = videoPath;
                // Both tasks run on ApiRequestTask.cachedExecutor and are not awaited; navigation
                // below happens right away.
                new BackgroundTask(0, new TaskCallback(6)).executeOnExecutor(ApiRequestTask.cachedExecutor, downList);

                wordLists[0] = fileName;
                // Unlike downList, the value here is column 6 and the cache name comes from column
                // 5.
                String mp3Path = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + ukReading;
                wordLists[1] = mp3Path;
                new BackgroundTask(0, new TaskCallback(6)).executeOnExecutor(ApiRequestTask.cachedExecutor, wordLists);

                ArrayList<ExampleData> readItems = new ArrayList<>();
                // Lengths of three characters or fewer count as absent, so no examples are built
                // unless both title and note text are longer. usReading has no such check.
                if (readTitle.length() > 3 && readNote.length() > 3){
                    // Titles are split by line and notes and wavs by "##". For example, readTitle
                    // "Hi##你好\r\nBye" gives two titles: the first becomes en "Hi", zh "你好", and
                    // the second becomes en "Bye" with zh unset.
                    String[] titles = readTitle.split("\r\n");
                    String[] notes = readNote.split("##");
                    String[] wavs = usReading.split("##");
                    for (int i = 0; i < titles.length; i++){
                        ExampleData readItem = new ExampleData();
                        readItem.isplaying = false;

                        int p = titles[i].indexOf("##");
                        // p > 0 rather than p >= 0, so a title that starts with "##" is kept whole
                        // as en.
                        if (p > 0){
                            readItem.en = titles[i].substring(0, p);
                            readItem.zh = titles[i].substring(p+2);
                        }else{
                            readItem.en = titles[i];
                        }
                        // Notes and wavs (the audio's file name and url) are matched to titles by
                        // position; titles beyond their length keep audio or audiourl unset.
                        if (i < notes.length){
                            readItem.audio = notes[i];
                        }
                        if (i < wavs.length){
                            readItem.audiourl = wavs[i];
                        }
                        readItems.add(readItem);
                    }
                }
                // Set even when no examples were built, so examples is an empty list, not null.
                wordItem.examples = readItems;

                // The symbol's own item is always first in the list, ahead of the word pairs.
                allItems.add(wordItem);

                // Lines come in pairs: an even line starts a new item, the odd line after it completes it
                WordData wordItem2 = null;
                // The same three-character threshold applies; phonetic has no check and is only
                // split.
                if (onlineReading.length() > 3 && consonant.length() > 3){
                    String[] words = onlineReading.split("\r\n");
                    String[] audios = consonant.split("##");
                    String[] phonetics = phonetic.split("##");
                    // audios and phonetics are indexed by line, not by pair. For example, words
                    // "cat\r\n猫\r\ndog\r\n狗" gives two items: cat uses audios[0] and phonetics[0]
                    // for audio0 and audio0url, and its Chinese line uses audios[1] and
                    // phonetics[1] for audio1 and audio1url.
                    for (int i = 0; i < words.length; i++){
                        if (i % 2 == 0){
                            wordItem2 = new WordData();
                            wordItem2.worden = words[i];
                            if (i < audios.length){
                                wordItem2.audio0 = audios[i];
                            }
                            if (i < phonetics.length){
                                wordItem2.audio0url = phonetics[i];
                            }

                            // The item is added at its even line and completed afterwards through
                            // the same reference. With an odd line count, the last item keeps
                            // wordcn unset.
                            allItems.add(wordItem2);
                        }else{
                            // Index 0 is always even, so wordItem2 has been assigned before any
                            // odd line is reached.
                            wordItem2.wordcn = words[i];
                            if (i < audios.length){
                                wordItem2.audio1 = audios[i];
                            }
                            if (i < phonetics.length){
                                wordItem2.audio1url = phonetics[i];
                            }
                        }
                    }
                }

                // allItems already holds the first row's item at this point, so this navigates
                // whenever the response had a row.
                if (allItems.size() > 0){
                    DataSave.phonetic_words = allItems;
                    activity.navController.navigate(R.id.id_phoneticmain);
                }
            }
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // pageName is set here before the view exists.
        pageName = "PhoneticHome";
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_phonetichome, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is read right after the super call, so it must already be set by that call.
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(null, "国际音标");

        yuanyinButton = rootView.findViewById(R.id.yuanyin_bt);
        fuyinButton = rootView.findViewById(R.id.fuyin_bt);
        introButton = rootView.findViewById(R.id.jieshao_bt);
        fuyinLayout = rootView.findViewById(R.id.fuyin_ll);
        yuanyinLayout = rootView.findViewById(R.id.yuanyin_ll);

        View ll1 = rootView.findViewById(R.id.ll1);
        View ll2 = rootView.findViewById(R.id.ll2);
        View ll3 = rootView.findViewById(R.id.ll3);
        View ll4 = rootView.findViewById(R.id.ll4);
        View ll5 = rootView.findViewById(R.id.ll5);
        View ll6 = rootView.findViewById(R.id.ll6);
        View ll7 = rootView.findViewById(R.id.ll7);
        View ll8 = rootView.findViewById(R.id.ll8);
        View ll9 = rootView.findViewById(R.id.ll9);
        View ll10 = rootView.findViewById(R.id.ll10);
        View ll11 = rootView.findViewById(R.id.ll11);
        View ll12 = rootView.findViewById(R.id.ll12);
        View ll13 = rootView.findViewById(R.id.ll13);
        View ll14 = rootView.findViewById(R.id.ll14);
        View ll15 = rootView.findViewById(R.id.ll15);
        View ll16 = rootView.findViewById(R.id.ll16);
        View ll17 = rootView.findViewById(R.id.ll17);
        View ll18 = rootView.findViewById(R.id.ll18);
        View ll19 = rootView.findViewById(R.id.ll19);
        View ll20 = rootView.findViewById(R.id.ll20);
        View ll21 = rootView.findViewById(R.id.ll21);
        // Hiding ll1 to ll21 is decided once per view creation; a later change to either flag has
        // no effect until the view is created again.
        if (MainApp.adController.m_actived || MainApp.adPaused){//会员
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
            ll7.setVisibility(View.GONE);
            ll8.setVisibility(View.GONE);
            ll9.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
            ll11.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);
            ll13.setVisibility(View.GONE);
            ll14.setVisibility(View.GONE);
            ll15.setVisibility(View.GONE);
            ll16.setVisibility(View.GONE);
            ll17.setVisibility(View.GONE);
            ll18.setVisibility(View.GONE);
            ll19.setVisibility(View.GONE);
            ll20.setVisibility(View.GONE);
            ll21.setVisibility(View.GONE);
        }

        // A single listener instance serves the three buttons and the twenty-seven tv_ views
        // below. It is created after the button and layout fields are assigned, so those fields
        // are already set when it receives this fragment.
        View.OnClickListener ocl = new PhoneticHomeClickListener(this);
        yuanyinButton.setOnClickListener(ocl);
        fuyinButton.setOnClickListener(ocl);
        introButton.setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50435).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50436).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50437).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50438).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50439).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50440).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50441).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50442).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50443).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50444).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50445).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50446).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50447).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50448).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50449).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50450).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50451).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50452).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50453).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50460).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50461).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50462).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50463).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50464).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50465).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50466).setOnClickListener(ocl);
        rootView.findViewById(R.id.tv_50467).setOnClickListener(ocl);
    }
}
