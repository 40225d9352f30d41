/*
 * A fragment that lists a book's word book twenty words per page and caches the words fetched so
 * far in the current unit's shared word list. onViewCreated builds the audio and image folders and
 * the media player, wires the buttons and calls fetchPage. fetchPage shows a page from the cache,
 * or shows a loading popup and requests that page from the server. handleResult parses the reply,
 * appends the words to the cache, queues a download for each media file not yet on disk, and then
 * calls showWords. showWords binds the list and sets the page title and the previous and next
 * controls.
 */
package com.nordetor.mjczyytbx.columns.danci;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.AppListAdapter;
import unnamed.ApiRequestTask;
import unnamed.AppState;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;
import unnamed.BookAudioClickListener;
import unnamed.DecrementPageClickListener;
import unnamed.DispatchHolder;
import unnamed.BookFollowClickListener;
import unnamed.IncrementPageClickListener;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PreparedDispatcher;
import unnamed.StartStudyClickListener;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.WordData;
import unnamed.WordListClickListener;

/**
 * State lives partly here and partly in MainApp.adController: its m_CurrentUnit holds
 * StudyingPage, the cached m_wordlist and the server's total wordcount, and m_wordbookrefresh
 * forces a reload.
 */
public class WordBook extends MainFragment {

    /**
     * Page size, both for slicing the cache and for the pagesize parameter. openWord uses the
     * literal 20, so both must change together.
     */
    private static final int ITEMS_PER_PAGE = 20;
    private static final String WORDBOOK_API_URL = "https://app.example/v3/wordbook/getwordbook";

    public TextView titleView;
    public TextView nextPageView;
    public TextView prevPageView;
    public AppListAdapter wordAdapter;

    public String audioDir;
    public String imageDir;

    /**
     * Names of files present in audioDir when the view was created, plus each name queued for
     * download since then. A name in this list is never downloaded again.
     */
    public ArrayList usedFiles;

    public BookAudioClickListener fileLoader;
    public MediaPlayer player;
    public ListView listView;
    public LayoutInflater inflater;
    /**
     * Counts the downloads queued for the current reply. handleResult resets it to 0, and
     * downloadFile increments it.
     */
    public int pendingRequests;
    /**
     * Compared against pendingRequests to decide when the loading popup can close. handleResult
     * resets it to 0 and nothing shown here increments it.
     */
    public int loadedCount;
    public ImageView imageView;
    public ProgressBar progressBar;

    /**
     * Ceiling division by ITEMS_PER_PAGE: 40 items give 2 pages, 45 give 40/20+1 = 3, and 0 gives
     * 0.
     */
    public static int pageCount(int totalItems) {
        if (totalItems == 0) return 0;
        if (totalItems % ITEMS_PER_PAGE == 0) {
            return totalItems / ITEMS_PER_PAGE;
        } else {
            return (totalItems / ITEMS_PER_PAGE) + 1;
        }
    }

    public static void openWord(WordBook book, int position) {
        book.activity.playClickSound();
        BookInfo appState = MainApp.adController;
        BookInfo.UnitInfo unit = appState.m_CurrentUnit;
        // Turns a row on the current page into an index in the whole word list: page 3, row 4
        // gives (3-1)*20+4 = 44.
        unit.StudyingIndex = (unit.StudyingPage - 1) * 20 + position;

        book.activity.navController.navigate(R.id.id_wordmain);
    }

    public final void fetchPage() {
        ApiRequestTask task;

        // Reload from the server when the cached list is stale or the page lies beyond it
        if (MainApp.adController.m_wordbookrefresh || MainApp.adController.m_CurrentUnit.m_wordlist == null ||
                MainApp.adController.m_CurrentUnit.StudyingPage > pageCount(MainApp.adController.m_CurrentUnit.m_wordlist.size())) {
        // The old list is emptied before its reference is dropped. Any other holder of the same
        // list therefore also sees it empty.
        // A page beyond the cached ones keeps the list: handleResult appends the fetched page.
        if (MainApp.adController.m_wordbookrefresh || MainApp.adController.m_CurrentUnit.m_wordlist == null) {
        if (MainApp.adController.m_CurrentUnit.m_wordlist != null) {
            MainApp.adController.m_CurrentUnit.m_wordlist.clear();
            MainApp.adController.m_CurrentUnit.m_wordlist.trimToSize();
            MainApp.adController.m_CurrentUnit.m_wordlist = null;
        }
            MainApp.adController.m_CurrentUnit.m_wordlist = new ArrayList<>();
            // A reload restarts at page 1.
            MainApp.adController.m_CurrentUnit.StudyingPage = 1;
        }

            // The popup is neither focusable nor touchable and is centred on the decor view.
            // handleResult sets its progress maximum and dismisses it once the downloads counted
            // so far are done.
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(false);
            View view = View.inflate(getActivity(), R.layout.popwindow_loading,
                    null);
            progressBar = view.findViewById(R.id.pbLoading);
            progressBar.setProgress(0);
            popupWindow.setContentView(view);
            popupWindow.showAtLocation(
                    requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);


            task = new ApiRequestTask(activity);
            // funcid 103 is the same number as the only case handleResult handles. pageindex is
            // the 1-based StudyingPage.
            HashMap map = StringUtils.mapOf(
                    "funcid", String.valueOf(103),
                    "pageindex", String.valueOf(MainApp.adController.m_CurrentUnit.StudyingPage));
            map.put("pagesize", String.valueOf(ITEMS_PER_PAGE));
            task.signAndSerialize(map);
            task.requestType = 1;
            task.url = WORDBOOK_API_URL;
            task.executeOnExecutor(ApiRequestTask.cachedExecutor);
        }
        else {
            ArrayList<WordData> items = new ArrayList<>();
            // Only reached when StudyingPage is 0 or less: with an empty cache pageCount returns
            // 0, so any page from 1 up takes the fetch branch.
            if (MainApp.adController.m_CurrentUnit.m_wordlist.size() == 0) {
                titleView.setText("您尚未添加单词到单词本。");
                prevPageView.setVisibility(View.INVISIBLE);
                nextPageView.setVisibility(View.INVISIBLE);
                return;
            }

            // Copies the slice for the current page from the cache. With 45 cached words, page 2
            // takes indices 20 to 39 and page 3 takes 40 to 44.
            for (int i = (MainApp.adController.m_CurrentUnit.StudyingPage-1)*ITEMS_PER_PAGE; i < Math.min(MainApp.adController.m_CurrentUnit.m_wordlist.size(), MainApp.adController.m_CurrentUnit.StudyingPage*ITEMS_PER_PAGE); ++i) {
                WordData item = MainApp.adController.m_CurrentUnit.m_wordlist.get(i);
                items.add(item);
            }
            showWords(items);
        }
    }

    @Override
    public final void handleResult(int type, String status, JSONArray d, String msg) {
        switch (type) {
            case 103: {
                // Both counters and the bar start from zero for each reply. The downloads queued
                // below raise pendingRequests.
                pendingRequests = 0;
                loadedCount = 0;
                progressBar.setProgress(0);
                ArrayList<WordData> items = new ArrayList<>();
                JSONArray list;

                if (d != null) {
                    // The reply is a positional array: 0 is the page index, 1 the page size (20 if
                    // absent), 2 the total word count (stored as the unit's wordcount), 3 the
                    // number of records on this page, and 4 the array of word rows.
                    int pageIndex = d.optInt(0, 0);  // 页码
                    int pageSize = d.optInt(1, 20);  // 每页请求数量
                    MainApp.adController.m_CurrentUnit.wordcount = d.optInt(2, 0);  // 总单词计数
                    int recordCount = d.optInt(3, 0);  // 记录数量
                    list = d.optJSONArray(4);
                    // Rows are appended only if the reply is for the page being studied and the
                    // cache is shorter than the end of that page. For page 2 with pageSize 20 and
                    // 20 records, the limit is 40, so a cache that already holds 40 words gets
                    // nothing added twice.
                    if (list != null && MainApp.adController.m_CurrentUnit.wordcount > 0 && recordCount > 0 && MainApp.adController.m_CurrentUnit.StudyingPage == pageIndex && MainApp.adController.m_CurrentUnit.m_wordlist.size() < (MainApp.adController.m_CurrentUnit.StudyingPage-1)*pageSize+recordCount) {

                        // Each row is itself a positional array. Missing entries become 0 or an
                        // empty string through the opt defaults.
                        for (int i = 0; i < list.length(); ++i) {
                            JSONArray arrayl2 = list.optJSONArray(i);
                            int id = arrayl2.optInt(0, 0);
                            String word = arrayl2.optString(2, "");
                            String meaning = arrayl2.optString(3, "");
                            String phonemic = arrayl2.optString(4, "");
                            String audioName = arrayl2.optString(5, "");
                            String audioPath = arrayl2.optString(6, "");
                            String pictureName = arrayl2.optString(7, "");
                            String picture = arrayl2.optString(8, "");
                            String extraA = arrayl2.optString(9, "");
                            String extraB = arrayl2.optString(10, "");
                            String extraC = arrayl2.optString(11, "");
                            String pictureExtra = arrayl2.optString(12, "");
                            String exampleEn = arrayl2.optString(15, "");
                            String exampleCn = arrayl2.optString(16, "");
                            String exampleNote = arrayl2.optString(17, "");
                            String sentenceAudio = arrayl2.optString(18, "");
                            String imageAudio = arrayl2.optString(19, "");
                            String exampleAudio = arrayl2.optString(20, "");
                            String exampleAudioExtra = arrayl2.optString(21, "");
                            String exampleAudioKey = arrayl2.optString(22, "");
                            String imageName = arrayl2.optString(23, "");
                            String imageExtra = arrayl2.optString(24, "");
                            String imagePath = arrayl2.optString(25, "");
                            String sentenceEn = arrayl2.optString(26, "");
                            String sentenceCn = arrayl2.optString(27, "");
                            String sentenceAudioPath = arrayl2.optString(28, "");
                            String sentenceNote = arrayl2.optString(29, "");
                            int level = arrayl2.optInt(30, 0);
                            int rank = arrayl2.optInt(31, 0);
                            arrayl2.optString(32, "");
                            String relatedEn = arrayl2.optString(36, "");
                            String relatedCn = arrayl2.optString(37, "");
                            String relatedNote = arrayl2.optString(38, "");
                            String relatedAudioPath = arrayl2.optString(39, "");
                            String relatedImagePath = arrayl2.optString(40, "");

                            // Turns both line-break forms into HTML breaks and collapses one
                            // doubled break. "a\r\n^b" becomes "a<br><br>b" and then "a<br>b". The
                            // collapse is a single left-to-right pass, so three breaks in a row
                            // end as two.
                            meaning = meaning.replace("\r\n", "<br>");
                            meaning = meaning.replace("^", "<br>");
                            meaning = meaning.replace("<br><br>", "<br>");

                            // The local names and the WordData field names do not line up. The
                            // assignments below are the mapping: for example exampleCn goes into
                            // textbook and imageExtra into textbook_audio.
                            WordData currentItem = new WordData();

                            currentItem.wordid = id;
                            currentItem.worden = word;
                            currentItem.wordcn = meaning;
                            currentItem.phonetic = phonemic;
                            currentItem.example = exampleEn;
                            currentItem.textbook = exampleCn;
                            currentItem.note = exampleNote;
                            currentItem.forms = imageAudio;
                            currentItem.textbook_audio = imageExtra;
                            currentItem.spelling = sentenceAudio;
                            currentItem.wordgroup = imageName;
                            currentItem.example_audio = exampleAudio;
                            currentItem.difference = exampleAudioKey;
                            currentItem.derived = sentenceEn;

                            currentItem.wordfun = sentenceCn;
                            currentItem.wordroot = sentenceAudioPath;
                            currentItem.prefix = sentenceNote;
                            currentItem.similar_id = level;
                            currentItem.wordgroup_id = rank;
                            currentItem.suffix = relatedEn;
                            currentItem.wordfrom = relatedCn;
                            currentItem.homonym = relatedNote;
                            currentItem.video = relatedAudioPath;
                            currentItem.videourl = relatedImagePath;
                            currentItem.audio0=audioName;
                            currentItem.audio1=pictureName;
                            currentItem.photo=pictureExtra;
                            currentItem.synonym = extraA;
                            currentItem.antonym = extraB;
                            currentItem.collocation = extraC;

                            // A URL of two characters or fewer counts as absent. A file is fetched
                            // only if its name is not already in usedFiles and resolves inside
                            // audioDir.
                            if (audioPath.length()>2) {
                                if (!usedFiles.contains(audioName) && isInsideDir(audioDir, audioName)) {
                                    downloadFile(audioPath, audioDir + audioName);
                                    usedFiles.add(audioName);
                                }
                            }
                            if (picture.length()>2) {
                                // Pictures are saved under audioDir as well, with pictureName as
                                // the file name.
                                if (!usedFiles.contains(pictureName) && isInsideDir(audioDir, pictureName)) {
                                    downloadFile(picture, audioDir + pictureName);
                                    usedFiles.add(pictureName);
                                }
                            }
                            // Both fields are "##"-separated lists paired by position, with names
                            // in exampleAudio and URLs in exampleAudioExtra. "a.mp3##b.mp3" with
                            // "u1##u2" queues u1 to a.mp3 and u2 to b.mp3. The loop runs over the
                            // URL list.
                            if (exampleAudio!=null&&exampleAudio.trim().length()>0&&exampleAudioExtra!=null&&exampleAudioExtra.trim().length()>0) {
                                String[]exampleAudios = exampleAudio.split("##");
                                String[]exampleExtras = exampleAudioExtra.split("##");

                                for (int count=0;count<exampleExtras.length;++count)
                                {
                                    if (exampleExtras[count].length()>2) {
                                        if (!usedFiles.contains(exampleAudios[count]) && isInsideDir(audioDir, exampleAudios[count])) {
                                            downloadFile(exampleExtras[count], audioDir + exampleAudios[count]);
                                            usedFiles.add(exampleAudios[count]);
                                        }
                                    }
                                }
                            }
                            // Same pairing as above, with file names in imageExtra and URLs in
                            // imagePath, and the files saved under audioDir.
                            if (imageExtra!=null&&imageExtra.trim().length()>0&&imagePath!=null&&imagePath.trim().length()>0) {
                                String[]imageNames=imageExtra.split("##");
                                String[]imagePaths=imagePath.split("##");

                                for (int count=0;count<imagePaths.length;++count)
                                {
                                    if (imagePaths[count].length()>2) {
                                        if (!usedFiles.contains(imageNames[count]) && isInsideDir(audioDir, imageNames[count])) {
                                            downloadFile(imagePaths[count], audioDir + imageNames[count]);
                                            usedFiles.add(imageNames[count]);
                                        }
                                    }
                                }
                            }

                            currentItem.exercise=new ArrayList<>();
                            // The word goes into the shared cache, which fetchPage slices on later
                            // visits, and into items, which holds only this reply's page for
                            // display.
                            MainApp.adController.m_CurrentUnit.m_wordlist.add(currentItem);

                            items.add(currentItem);
                        }
                    }
                }

                // The refresh flag is cleared even when the guard above rejected the reply, so the
                // next fetchPage reuses whatever cache exists.
                MainApp.adController.m_wordbookrefresh = false;
                showWords(items);
                // The maximum is set only after every download for this reply has been queued.
                // With no downloads, 0 >= 0 holds and the popup closes at once; otherwise it stays
                // open here.
                progressBar.setMax(pendingRequests);
                if (loadedCount>=pendingRequests&&popupWindow!=null) {
                    popupWindow.dismiss();
                    popupWindow=null;
                }
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so other members can inflate views after onCreateView returns.
        this.inflater = inflater;
        pageName="WordBook";
        return inflater.inflate(R.layout.fragment_wordbook, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "单词本");
        // The study state is reset to 0 every time the word book view opens.
        MainApp.appConfig.m_Studystate = 0;
        // Media folder for the current book, built from filesDir, "/book", the book ID and
        // "/audio/". Listing it first means files already on disk are never downloaded again.
        audioDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/");
        usedFiles = BitmapUtils.listFiles(audioDir);
        imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");

        File file = new File(imageDir);

        // If the image folder cannot be created, setup stops here: no player, no listeners and no
        // fetch.
        if (!file.exists()) {
            if (!file.mkdirs())
                return;
        }
        fileLoader = new BookAudioClickListener(this);

        player = new MediaPlayer();
        // The numbers passed to the dispatchers pick which handler runs; their meaning is not
        // defined here.
        player.setOnPreparedListener(new PreparedDispatcher(14, this));
        player.setOnCompletionListener(new MediaCompletionHandler(16, this));

        titleView = rootView.findViewById(R.id.tvTitle);
        prevPageView = rootView.findViewById(R.id.tvPrepage);
        nextPageView = rootView.findViewById(R.id.tvNxtpage);
        titleView.setText("单词本");

        rootView.findViewById(R.id.btStudy).setOnClickListener(new WordListClickListener(this));

        rootView.findViewById(R.id.btFollow).setOnClickListener(new BookFollowClickListener(this));
        rootView.findViewById(R.id.btDictation).setOnClickListener(new StartStudyClickListener(this));

        listView = rootView.findViewById(R.id.lvWords);

        // Called last because it writes to titleView, prevPageView, nextPageView and listView,
        // which are assigned above.
        fetchPage();
    }

    public final void showWords(ArrayList<WordData> items) {
        if (items.size() > 0) {
            // A new adapter is built on each call, so the list always shows exactly the given
            // page.
            wordAdapter = new AppListAdapter(this, items, 1);
            listView.setAdapter(wordAdapter);

            listView.setOnItemClickListener(new ItemClickDispatcher(17, this));

            // The page total comes from the server's wordcount, not from the cache size. With
            // wordcount 45 on page 3 the title reads 3/3, next is hidden and previous is shown.
            int pages = pageCount(MainApp.adController.m_CurrentUnit.wordcount);
            titleView.setText(String.format(Locale.getDefault(), "单词本（%d/%d页）", MainApp.adController.m_CurrentUnit.StudyingPage, pages));
            if (MainApp.adController.m_CurrentUnit.StudyingPage < pages) {
                nextPageView.setVisibility(View.VISIBLE);
                // The click listener is attached again on each call, replacing the previous one.
                nextPageView.setOnClickListener(new IncrementPageClickListener(this));
            } else {
                nextPageView.setVisibility(View.INVISIBLE);
            }
            if (MainApp.adController.m_CurrentUnit.StudyingPage > 1) {
                prevPageView.setVisibility(View.VISIBLE);
                prevPageView.setOnClickListener(new DecrementPageClickListener(this));
            } else {
                prevPageView.setVisibility(View.INVISIBLE);
            }
        } else {
            titleView.setText("您尚未添加单词到单词本。");
            prevPageView.setVisibility(View.INVISIBLE);
            nextPageView.setVisibility(View.INVISIBLE);
        }
    }

    private static boolean isInsideDir(String dir, String name) {
        try {
            // Both paths are canonicalised, so "../x.mp3" resolves above dir and fails the prefix
            // test. "/base/audio/" plus "a.mp3" becomes "/base/audio/a.mp3", which starts with
            // "/base/audio" plus the separator and passes.
            File base = new File(dir).getCanonicalFile();
            File target = new File(dir + name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised counts as outside the folder, so nothing is
            // downloaded for it.
            return false;
        }
    }

    public final void downloadFile(String url, String dstFile) {
        // 增加待请求计数
        pendingRequests++;

        // 创建 BackgroundTask，并传入一个 listener 做完成后的逻辑
        BackgroundTask task = new BackgroundTask(0, new DispatchHolder(19, this));

        // The URL and the destination path are the task's two parameters, in that order. The
        // DispatchHolder above receives the task's completion.
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, url, dstFile);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes a loading popup still showing when the view is torn down mid-request.
        if (popupWindow!=null) {
            popupWindow.dismiss();
            popupWindow=null;
        }
        if (player!=null) {
            // The player is released and nulled, so it is never used again once the view is gone.
            player.release();
            player=null;
        }
    }
}
