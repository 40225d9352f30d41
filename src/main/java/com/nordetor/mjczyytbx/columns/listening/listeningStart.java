/*
 * Prepares a listening unit before the quiz starts. It requests the unit's questions and, unless
 * already held, the user's last results, and keeps a loading popup up until both replies are
 * handled and downloadsDone has reached downloadsTotal. handleResult turns each reply row into a
 * ListeningData item, storing new questions in exerciseItems and past results in lastResults. It
 * queues a download for each audio file or picture not already on disk. downloadFile counts every
 * queued download, and finishLoading closes the popup and enables the buttons.
 */
package com.nordetor.mjczyytbx.columns.listening;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.BackgroundTask;
import com.nordetor.mjczyytbx.userdata.ListeningData;
import unnamed.BitmapUtils;
import unnamed.ListeningStartClickListener;
import unnamed.ListeningStartClickListener2;
import unnamed.ListeningStartClickListener3;
import unnamed.MainFragment;
import unnamed.RadioModeListener;
import unnamed.StringUtils;
import unnamed.TaskDispatcher;

public class listeningStart extends MainFragment {
    /**
     * Questions parsed from the function 142 reply, in reply order.
     */
    public ArrayList exerciseItems;
    public ProgressBar loadingProgress;
    /**
     * downloadsTotal counts downloads queued by downloadFile and is also the progress bar maximum;
     * loading may finish only once downloadsDone is at least downloadsTotal.
     */
    public int downloadsTotal, downloadsDone;
    public String imageDir, audioDir;
    /**
     * File names already in the image and audio folders, plus names queued in this session; every
     * downloadFile call is guarded by a lookup in these lists, so a listed name is not fetched
     * again.
     */
    public ArrayList downloadedImageNames, downloadedAudioIds;
    /**
     * Past results from the function 141 reply; created only when that reply has rows, and while
     * non-null a rebuilt view does not request them again.
     */
    public ArrayList lastResults;
    /**
     * Each flag records that one of the two replies has been handled; loading finishes only when
     * both are set.
     */
    public boolean examLoaded, resultLoaded;
    public Button startButton, retryButton, checkButton;
    public boolean examMode;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "ListeningStart";
        return inflater.inflate(R.layout.fragment_listeningstart, container, false);
    }

    /**
     * If the view goes away before loading finishes the popup is still showing, so it is dismissed
     * here; after a normal load finishLoading has already nulled the field and this does nothing.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    // 组件初始化
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("听力练习", DataSave.listening_unit_name);

        // loading弹出框
        popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes neither focus nor touches, so it only displays progress and the user
        // cannot close it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(false);
        View popupView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
        loadingProgress = popupView.findViewById(R.id.pbLoading);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0); //弹窗位置

        exerciseItems = new ArrayList<>();

        // Both folders are per book: filesDir + "/book" + the book id + "/img/" or "/audio/"; the
        // trailing slash lets a file name be appended directly when building download paths.
        imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");
        audioDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/");
        File file = new File(imageDir);
        // If a folder is missing and cannot be created the method stops here, before any request
        // is sent or any button gets a listener.
        if (!file.exists() && !file.mkdirs()) {
            return;
        }
        file = new File(audioDir);
        if (!file.exists() && !file.mkdirs()) {
            return;
        }

        //已下载的文件
        downloadedImageNames = BitmapUtils.listFiles(imageDir);
        // These listings let handleResult skip files already saved by earlier sessions.
        downloadedAudioIds = BitmapUtils.listFiles(audioDir);

        // Reset on each view creation so a rebuilt view starts counting downloads from zero.
        downloadsTotal = 0;
        downloadsDone = 0;
        loadingProgress.setProgress(0);
        examLoaded = false;

        // Both requests run on the shared cached executor and may finish in either order;
        // handleResult tells the replies apart by function id 142 or 141.
        ApiRequestTask task = new ApiRequestTask(this.activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("funcid", String.valueOf(142));
        params.put("marketid", "E");
        params.put("unitid", String.valueOf(DataSave.listening_unit_id));
        task.signAndSerialize(params);
        task.requestType = 1;
        String url = "https://api.example/v3/bookdata/listeninglist";
        task.url = url;
        ExecutorService executor = ApiRequestTask.cachedExecutor;
        task.executeOnExecutor(executor, new String[0]);

        // Past results are fetched once per fragment instance; when they are already held, that
        // side of loading counts as done at once.
        if (lastResults == null) {
            resultLoaded = false;
            task = new ApiRequestTask(this.activity);
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("funcid", String.valueOf(141));
            params2.put("unitid", String.valueOf(DataSave.listening_unit_id));
            task.signAndSerialize(params2);
            task.requestType = 1;
            url = "https://api.example/v3/exerdata/getlastlistening";
            task.url = url;
            task.executeOnExecutor(executor, new String[0]);
        } else {
            resultLoaded = true;
        }

        startButton = rootView.findViewById(R.id.btStart);
        checkButton = rootView.findViewById(R.id.btCheck);

        // 记录学习内容
        SharedPreferences.Editor itemStudied = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        // Stores a line naming this exercise in the "YSMJFiles" preferences, under a key built
        // from activity.selectedIndex.
        itemStudied.putString("ItemStudied" + activity.selectedIndex, "您练习了听力“" + DataSave.listening_unit_name + "”");
        itemStudied.apply();

        RadioButton rbExam = rootView.findViewById(R.id.rbExam);
        // examMode starts from the radio button's state at view creation.
        examMode = rbExam.isChecked();

        RadioModeListener examModeListener = new RadioModeListener(1, this);
        // All three buttons stay disabled until finishLoading; retry and check are enabled there
        // only when past results exist.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new ListeningStartClickListener3(this));
        retryButton = rootView.findViewById(R.id.btTryagain);
        retryButton.setEnabled(false);
        retryButton.setOnClickListener(new ListeningStartClickListener(this));

        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new ListeningStartClickListener2(this));

        RadioGroup rgMode = rootView.findViewById(R.id.rgExerMode);
        rgMode.setOnCheckedChangeListener(examModeListener);
    }

    // 接口返回处理
    @SuppressLint("DefaultLocale")
    @Override
    public final void handleResult(int funcid, String errMsg, JSONArray jsonData, String str) {
        // Each question row is an array: 0 id, 1 audio file name, 2 audio URL, 3 and 4 kept as
        // timestart and timeend, 6 kept as instruction, 8 the question text, 9 the sub-items.
        if (funcid == 142) {
            int index, correctNum;
            String name, audioUrl, audioPath, wordData, imageName, imageUrl, content;
            JSONArray jsonList, wordList;
            JSONArray jsonItem;
            ListeningData item;
            int i, j, k, len;
            if (jsonData != null) {
                jsonList = jsonData;
                // j ends equal to the number of rows and is shown as the question count.
                j = 0;
                for (i = 0; i < jsonList.length(); i++) {
                    j += 1;
                    jsonItem = jsonList.optJSONArray(i);
                    index = jsonItem.optInt(0, 0);
                    name = jsonItem.optString(1, "");
                    audioUrl = jsonItem.optString(2, "");
                    audioPath = jsonItem.optString(3, "");
                    wordData = jsonItem.optString(4, "");
                    jsonItem.optInt(5, 1);
                    imageName = jsonItem.optString(6, "");
                    jsonItem.optString(7, "");
                    content = jsonItem.optString(8, "");
                    wordList = jsonItem.optJSONArray(9);
                    item = new ListeningData();
                    item._id = index;
                    item.media = name;
                    item.timestart = audioPath;
                    item.timeend = wordData;
                    item.instruction = imageName;
                    item.question = content;
                    item.items = wordList;
                    // -1 marks the question as unanswered; the result page draws negative scores
                    // gray and counts them as zero.
                    item.score5 = -1;
                    item.score100 = 0;
                    item.useranswer = "";

                    // wordList is used without a null check, so each row must carry an array at
                    // index 9.
                    len = wordList.length();
                    item.itemcount = len;
                    exerciseItems.size();

                    exerciseItems.add(item);

                    // audioUrl长度不超过2的视为没有音频，不下载
                    if(audioUrl.length() > 2 && !downloadedAudioIds.contains(name) && isInsideDir(audioDir, name)) { //文件是否已下载，是则跳过
                        // Queued only when the URL is longer than 2 characters, the name is not
                        // yet listed and it resolves inside audioDir; adding the name right after
                        // queueing stops a second download of the same file later in this reply or
                        // in the 141 reply.
                        downloadFile(audioUrl, audioDir + name);
                        downloadedAudioIds.add(name);  //记录下载记录
                    }

                    // Sub-item arrays have their own layout: 1 audio name, 2 audio URL, 6 picture
                    // names, 7 picture URLs, 9 a type flag where 1 marks a picture question.
                    for (k = 0; k < len; k++) {
                        jsonItem = wordList.optJSONArray(k);
                        name = jsonItem.optString(1, "");
                        audioUrl = jsonItem.optString(2, "");    //音频地址
                        imageName = jsonItem.optString(6, "");
                        imageUrl = jsonItem.optString(7, "");    //图片地址
                        correctNum = jsonItem.optInt(9, -1);

                        if(audioUrl.length() > 2 && !downloadedAudioIds.contains(name) && isInsideDir(audioDir, name)) {
                            downloadFile(audioUrl, audioDir + name);
                            downloadedAudioIds.add(name);  //记录下载记录
                        }
                        if (correctNum == 1) { //图片题
                            if (imageName != null && imageName.trim().length() > 0 && imageUrl != null && imageUrl.trim().length() > 0) {
                                int l = 0;
                                // Names and URLs are paired by position after splitting on CRLF:
                                // "a.png\r\nb.png" with two URLs queues a.png from the first URL
                                // and b.png from the second. The loop runs over the URLs, so there
                                // must be at least as many names as URLs.
                                String[] imgNames = imageName.split("\r\n");
                                String[] imgUrs = imageUrl.split("\r\n");
                                while (l < imgUrs.length) {
                                    if (imgUrs[l].length() > 2 && !downloadedImageNames.contains(imgNames[l]) && isInsideDir(imageDir, imgNames[l])) { //文件是否已下载，是则跳过
                                        downloadFile(imgUrs[l], imageDir + imgNames[l]);
                                        downloadedImageNames.add(imgNames[l]);  //记录下载记录
                                    }
                                    l = l + 1;
                                }
                            }
                        }
                    }
                }
            } else {
                j = 0;
            }

            examLoaded = true;
            TextView tvExerCount = rootView.findViewById(R.id.tvExerCount);
            // Locale.CHINESE fixes how %d is rendered; the leading spaces indent the sentence.
            String exerCountString = String.format(Locale.CHINESE, "        本次测验共%d题。", j);
            tvExerCount.setText(exerCountString);
            // 下载和上次结果都完成后才结束加载
            if (downloadsDone >= downloadsTotal && resultLoaded) {
                // If nothing was queued both counters are 0 and this runs as soon as the
                // last-results side is also done; otherwise it waits for downloadsDone to reach
                // downloadsTotal.
                finishLoading();
            }
        } else if (funcid == 141) {
            // Result rows share the question layout for indices 0 to 8, then 10 holds the earned
            // score, 11 the value kept as score100, 12 the user's answer and 13 the sub-items.
            int index, correctNum, duration;
            String name, audioUrl, audioPath, wordData, status, imageName, imageUrl, content;
            JSONArray wordList;
            JSONArray jsonItem;
            ListeningData item;
            int i, j, k, len;
            if (jsonData != null) {
                j = jsonData.length();
                // lastResults is created only when the reply has rows, so an empty or missing
                // reply leaves it null and retry and check stay disabled.
                if (j > 0) {
                    lastResults = new ArrayList<>();
                    for (i = 0; i < j; i++) {
                        jsonItem = jsonData.optJSONArray(i);
                        index = jsonItem.optInt(0, 0);
                        name = jsonItem.optString(1, "");
                        audioUrl = jsonItem.optString(2, "");
                        audioPath = jsonItem.optString(3, "");
                        wordData = jsonItem.optString(4, "");
                        jsonItem.optInt(5, 1);
                        imageName = jsonItem.optString(6, "");
                        jsonItem.optString(7, "");
                        content = jsonItem.optString(8, "");
                        correctNum = jsonItem.optInt(10, -1);     //得分
                        duration = jsonItem.optInt(11, 0);
                        status = jsonItem.optString(12, "");
                        wordList = jsonItem.optJSONArray(13);

                        item = new ListeningData();
                        item._id = index;
                        item.media = name;
                        item.timestart = audioPath;
                        item.timeend = wordData;
                        item.instruction = imageName;
                        item.question = content;
                        item.items = wordList;
                        item.score5 = correctNum;
                        item.score100 = duration;
                        item.useranswer = status;

                        len = wordList.length();
                        item.itemcount = len;
                        lastResults.size();

                        lastResults.add(item);

                        // audioUrl长度不超过2的视为没有音频，不下载
                        if(audioUrl.length() > 2 && !downloadedAudioIds.contains(name) && isInsideDir(audioDir, name)) { //文件是否已下载，是则跳过
                            downloadFile(audioUrl, audioDir + name);
                            downloadedAudioIds.add(name);  //记录下载记录
                        }

                        for (k = 0; k < len; k++) {
                            jsonItem = wordList.optJSONArray(k);
                            name = jsonItem.optString(1, "");
                            audioUrl = jsonItem.optString(2, "");    //音频地址
                            imageName = jsonItem.optString(6, "");
                            imageUrl = jsonItem.optString(7, "");    //图片地址
                            correctNum = jsonItem.optInt(9, -1);

                            if(audioUrl.length() > 2 && !downloadedAudioIds.contains(name) && isInsideDir(audioDir, name)) {
                                downloadFile(audioUrl, audioDir + name);
                                downloadedAudioIds.add(name);  //记录下载记录
                            }
                            if (correctNum == 1) {
                                if (imageName != null && imageName.trim().length() > 0 && imageUrl != null && imageUrl.trim().length() > 0) {
                                    int l = 0;
                                    String[] imgNames = imageName.split("\r\n");
                                    String[] imgUrs = imageUrl.split("\r\n");
                                    while (l < imgUrs.length) {
                                        if (imgUrs[l].length() > 2 && !downloadedImageNames.contains(imgNames[l]) && isInsideDir(imageDir, imgNames[l])) { //文件是否已下载，是则跳过
                                            downloadFile(imgUrs[l], imageDir + imgNames[l]);
                                            downloadedImageNames.add(imgNames[l]);  //记录下载记录
                                        }
                                        l = l + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Set even when the reply is null or empty, so a failed or empty result does not hold
            // the loading popup open.
            resultLoaded = true;
            if (downloadsDone >= downloadsTotal && examLoaded) {
                finishLoading();
            }
        }
    }

    /**
     * Compares canonical paths, so a name such as "../x" or one leading out through a link
     * resolves elsewhere and returns false. The separator appended to base stops a sibling folder
     * whose name only starts with the same text from counting as inside. An IOException while
     * resolving also returns false, which skips that download.
     */
    private boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // 下载指定文件
    public final void downloadFile(String webUrl, String filepath) {
        // The total and the progress maximum grow as each file is queued, so the bar's scale
        // follows the downloads queued so far; the URL and target path then go to a background
        // task on the shared executor.
        downloadsTotal ++;
        loadingProgress.setMax(downloadsTotal);
        BackgroundTask task = new BackgroundTask(0, new TaskDispatcher(17, this));
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, webUrl, filepath);
    }

    /**
     * The popup field is nulled after dismissing, so a later call or onDestroyView does not
     * dismiss it again. Start is always enabled here; retry and check need at least one past
     * result.
     */
    public final void finishLoading() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        startButton.setEnabled(true);

        if (lastResults != null && lastResults.size() > 0) {
            retryButton.setEnabled(true);
            checkButton.setEnabled(true);
        }
    }
}
