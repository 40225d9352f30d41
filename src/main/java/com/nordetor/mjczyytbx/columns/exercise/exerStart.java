/*
 * Sets up the start screen of an exercise unit: it shows a loading popup, sends two API requests,
 * queues downloads of the images and audio the returned questions reference, and unlocks its
 * buttons once loading is done. onViewCreated sends the requests, and handleResult parses each
 * response by its function id: 127 fills unitInfo.m_exerlist and 128 fills items. Both paths call
 * downloadFile, which raises pendingDownloads. The flags countLoaded and exerListLoaded, together
 * with the two download counters, are shared state; whichever response is handled second calls
 * onLoadingFinished. navigateByType picks the next screen from the first question in m_exerlist.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import unnamed.ApiRequestTask;
import unnamed.ExerciseStartClickListener2;
import unnamed.BackgroundTask;
import unnamed.BitmapUtils;
import unnamed.ExerStartCheckListener;
import unnamed.UnitMenuClick;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerciseStartClickListener;
import unnamed.MainFragment;
import unnamed.ExerciseRestartListener;
import unnamed.StringUtils;
import unnamed.TaskDispatcher;

public class exerStart extends MainFragment
{
    /**
     * Captured when the fragment object is created, so it stays the unit that was current at that
     * moment even if m_CurrentUnit changes later; unitInfo._id, fullName, m_exerlist and
     * m_exerCount are all read or written through this reference.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public int pendingDownloads;   //已加入下载的文件数
    public int downloadedCount;    //下载完成的文件数
    public boolean countLoaded;    //是否已加载总题数
    public boolean exerListLoaded; //是否已加载题库

    public ProgressBar loadingProgress;

    /**
     * Questions parsed from the function 128 response; each ExerData.index is its position in this
     * list.
     */
    public ArrayList items;
    /**
     * Names already in the image folder plus every name queued for download in this session, used
     * to skip a second download of the same name.
     */
    public ArrayList imageFiles;
    /**
     * Same role as imageFiles, for the audio folder.
     */
    public ArrayList audioFiles;

    /**
     * Folder paths built in onViewCreated from filesDir and the book id; downloadFile only accepts
     * targets inside one of these two folders.
     */
    public String imageDir;
    public String audioDir;

    public Button startButton;
    public Button checkButton;
    public Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // pageName is set before inflating so the base fragment has it from the start.
        pageName = "ExerStart";
        View view = inflater.inflate(R.layout.fragment_exerstart, container, false);
        return view;
    }

    /**
     * 销毁视图时关闭加载弹窗
     */
    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // Setting the field to null after dismissing makes a later onLoadingFinished skip the
        // popup rather than touch one whose view is gone.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Unit id -400 selects the first pair of titles; every other id gets the second pair.
        if(unitInfo._id == -400)
        {
            activity.setTitles("错题本", "开始练习");
        }
        else
        {
            activity.setTitles("同步练习", "开始练习");
        }

        // The popup is neither focusable nor touchable and is centred over the activity's decor
        // view, so it only shows progress and never takes input.
        popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(false);
        View contentView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
        loadingProgress = contentView.findViewById(R.id.pbLoading);
        loadingProgress.setProgress(0);

        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        items = new ArrayList<>();
        // Both folders come from filesDir, "/book", the current book id and a trailing "/img/" or
        // "/audio/". The listings taken right after seed the dedupe lists.
        imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");
        audioDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/");
        imageFiles = BitmapUtils.listFiles(imageDir);
        audioFiles = BitmapUtils.listFiles(audioDir);

        // Both counters start at zero before any request is sent, so downloadFile calls made from
        // either response are counted from a clean state.
        pendingDownloads = 0;
        downloadedCount = 0;

        // The exercise list is requested only when the unit has none in memory. Otherwise
        // exerListLoaded is true at once, and only the function 128 response gates the end of
        // loading.
        if(unitInfo.m_exerlist == null || unitInfo.m_exerlist.size() == 0)
        {
            exerListLoaded = false;
            ApiRequestTask apiTask = new ApiRequestTask(activity);
            HashMap apiParams = StringUtils.mapOf(
                    "funcid", String.valueOf(127)
            );
            apiParams.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));

            apiTask.signAndSerialize(apiParams);
            apiTask.requestType = 1;
            apiTask.url = "https://app.example/v3/exerdata/getlastexer";
            apiTask.executeOnExecutor(ApiRequestTask.cachedExecutor);
        }
        else
        {
            exerListLoaded = true;
        }

        // The question-set request is always sent; countLoaded stays false until its response is
        // handled.
        countLoaded = false;
        ApiRequestTask apiTask = new ApiRequestTask(activity);
        HashMap apiParams = StringUtils.mapOf(
                "funcid", String.valueOf(128),
                "marketid", "E"
        );
        apiParams.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        apiParams.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
        apiParams.put("type", "0");
        // Books 125 and 187 send a typelist without type 9; every other book asks for types 1 to
        // 9, 11 and 13 to 16.
        if(MainApp.adController.m_BookID == 125
                || MainApp.adController.m_BookID == 187)
        {
            apiParams.put("typelist", "(1,2,3,4,5,6,7,8,11,13,14,15,16)");
        }
        else
        {
            apiParams.put("typelist", "(1,2,3,4,5,6,7,8,9,11,13,14,15,16)");
        }
        apiParams.put("count", "20");
        apiParams.put("random", "1");       //随机
        apiTask.signAndSerialize(apiParams);
        apiTask.requestType = 1;
        apiTask.url = "https://app.example/v3/exerdata/exerlist";
        apiTask.executeOnExecutor(ApiRequestTask.cachedExecutor);

        // rootView is read here rather than the view parameter; the base class is expected to have
        // set it by the time super.onViewCreated returns.
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        startButton = rootView.findViewById(R.id.btStart);
        checkButton = rootView.findViewById(R.id.btCheck);

        tvTitle.setText(unitInfo.fullName);

        // Writes a per-index note under "ItemStudied" plus the activity's selectedIndex, for
        // example "ItemStudied3", so each selected index keeps its own entry. apply() commits in
        // the background without blocking the UI thread.
        SharedPreferences.Editor editor = StringUtils.getPrefsEditor(activity, "YSMJFiles", 0);
        editor.putString("ItemStudied" + activity.selectedIndex, "您做了 " + unitInfo.fullName + " 的练习。");
        editor.apply();

        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseStartClickListener2(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new UnitMenuClick(this));
        //开始练习按钮默认不可用，直到加载完毕。
        startButton.setEnabled(false);
        startButton.setOnClickListener(new ExerciseStartClickListener(this));

        retryButton = rootView.findViewById(R.id.btTryagain);
        // Retry and check start disabled too; onLoadingFinished enables them only if a non-empty
        // exercise list is present.
        retryButton.setEnabled(false);
        retryButton.setOnClickListener(new ExerciseRestartListener(this));

        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new ExerStartCheckListener(this));
    }

    //图片、音频加载完，两个接口返回完毕以后，删除进度弹窗，并启用按钮
    public void onLoadingFinished()
    {
        // Dismissing here and nulling the field means a second call, or a later onDestroyView,
        // does nothing to the popup.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
        //开始练习按钮立刻可用
        startButton.setEnabled(true);

        // Start is enabled in every case, but retry and check need saved questions. If function
        // 127 returned no rows and the list was empty before, they stay disabled.
        if(unitInfo.m_exerlist != null && unitInfo.m_exerlist.size() > 0)
        {
            retryButton.setEnabled(true);
            checkButton.setEnabled(true);
        }
    }

    //调用子线程，下载图片、音频文件
    public void downloadFile(String url, String path)
    {
        // The target must resolve inside the image or audio folder. A name such as "../x.png"
        // joined to imageDir resolves outside both, so no download is queued and the counter is
        // untouched.
        if(!isInsideDir(imageDir, path) && !isInsideDir(audioDir, path))
        {
            return;
        }
        // The counter goes up before the task starts, so a completion check running after this
        // call already sees the new pending file.
        pendingDownloads += 1;
        BackgroundTask task = new BackgroundTask(0, new TaskDispatcher(2, this));
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, url, path);
    }

    /**
     * Compares canonical paths so "..", "." and symlinks are resolved first. The separator is
     * added back because getCanonicalPath drops the trailing slash: a base of ".../img/" stops
     * ".../img2/a.png" from matching by prefix. Null input or an IOException gives false.
     */
    private static boolean isInsideDir(String dir, String path)
    {
        if(dir == null || path == null)
        {
            return false;
        }
        try
        {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        }
        catch(IOException e)
        {
            return false;
        }
    }

    /**
     * Requires m_exerlist to be non-empty, because it reads element 0. Types 11 and 13 share one
     * screen, and any type with no case (10, 12, or above 16) leaves the screen unchanged.
     */
    public static void navigateByType(exerStart fragment)
    {
        switch(fragment.unitInfo.m_exerlist.get(0).qtype)
        {
            case 1:
                fragment.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                fragment.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                fragment.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                fragment.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                fragment.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                fragment.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                fragment.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                fragment.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                fragment.activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                fragment.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                fragment.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                fragment.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }

    @Override
    public void handleResult(int funcId, String message, JSONArray array, String storeData)
    {
        // A local copy of the field; m_exerlist and m_exerCount are written through it.
        BookInfo.UnitInfo unitInfo = this.unitInfo;
        int length;
        int exerCount = 0;
        JSONArray jsonData;
        // The branches match the funcid values sent in onViewCreated: 128 is the question-set
        // request and 127 is the exercise-list request.
        if(funcId == 128)
        {
            // The bar restarts at zero; its maximum is set below, once this response has queued
            // its downloads.
            loadingProgress.setProgress(0);
            if(array != null)
            {
                exerCount = 0;
                for (int i = 0; i < array.length(); i++)
                {
                    jsonData = array.optJSONArray(i);
                    // Each row is a JSON array read by position: 0 id, 1 type, 2 to 10 text and
                    // file fields. Missing ints become 0 and missing strings become "".
                    int id = jsonData.optInt(0, 0);
                    int type = jsonData.optInt(1, 0);
                    // Only this branch folds type 13 into 11. The 127 branch keeps 13, which
                    // navigateByType also sends to the type 11 screen.
                    if (type == 13) {
                        type = 11;  //按11类型处理
                    }
                    String question = jsonData.optString(2, "");
                    String words = jsonData.optString(3, "");
                    String translation = jsonData.optString(4, "");
                    String material = jsonData.optString(5, "");
                    String fileKey = jsonData.optString(6, "");
                    String audio = jsonData.optString(7, "");
                    String tip = jsonData.optString(8, "");
                    String imageName = jsonData.optString(9, "");
                    String audioName = jsonData.optString(10, "");

                    // Counts only rows in this response, so the titles run "第1题", "第2题", and so on
                    // in response order.
                    exerCount += 1; //练习的总数量
                    ExerData item = new ExerData();
                    item._id = id;
                    item.qtype = type;
                    item.question = question;
                    item.items = words;
                    item.answer = material;
                    item.media = fileKey;
                    item.title = StringUtils.concat("第",
                            exerCount,
                            "题");
                    item.note = tip;
                    item.prompt = imageName;
                    item.instruction = audioName;
                    item.index = items.size();
                    items.add(item);

                    //按题型把图片、音频加入下载队列
                    if (type == 1 ||
                            type == 15)
                    {
                        // Types 1 and 15 save the file named by field 7 into the image folder
                        // under the name in field 6. The value must be longer than two characters,
                        // so "" or "-1" queues nothing.
                        if (audio.length() > 2 && !imageFiles.contains(fileKey))
                        {
                            downloadFile(audio, imageDir + fileKey);
                            imageFiles.add(fileKey);
                        }
                    }
                    else if (type == 2)
                    {
                        if (!TextUtils.isEmpty(words) && !TextUtils.isEmpty(translation))
                        {
                            //判断图片列表
                            String[] wordArr = words.split("\r\n");
                            String[] imgArr = translation.split("\r\n");

                            for (int n = 0; n < imgArr.length; n++)
                            {
                                if (imgArr[n].length() > 2 && !imageFiles.contains(wordArr[n]))
                                {
                                    downloadFile(imgArr[n], imageDir + wordArr[n]);
                                    imageFiles.add(wordArr[n]);
                                }
                            }
                        }
                        //判断音频
                        if (audio.length() > 2 && !audioFiles.contains(fileKey))
                        {
                            downloadFile(audio, audioDir + fileKey);
                            audioFiles.add(fileKey);
                        }
                    }
                    else if (type == 3 ||
                            type == 4 ||
                            type == 7 ||
                            type == 8 ||
                            type == 11)
                    {
                        // These listening-style types queue only the audio file; no image download
                        // is made for them.
                        if (audio.length() > 2 && !audioFiles.contains(fileKey))
                        {
                            downloadFile(audio, audioDir + fileKey);
                            audioFiles.add(fileKey);
                        }
                    }
                    else if (type == 6)
                    {
                        // Unlike type 2, type 6 trims before checking, so whitespace-only fields
                        // skip the image loop, and no audio is queued.
                        if (words != null && words.trim().length() > 0
                                && translation != null && translation.trim().length() > 0)
                        {
                            //判断图片列表
                            String[] wordArr = words.split("\r\n");
                            String[] imgArr = translation.split("\r\n");

                            for (int n = 0; n < imgArr.length; n++)
                            {
                                if (imgArr[n].length() > 2 && !imageFiles.contains(wordArr[n]))
                                {
                                    downloadFile(imgArr[n], imageDir + wordArr[n]);
                                    imageFiles.add(wordArr[n]);
                                }
                            }
                        }
                    }
                }
            }
            // The flag is set before the check, so if the 127 response is handled later, its own
            // check sees that this half is done.
            countLoaded = true;
            // The maximum is the total queued so far by both responses, so a later 127 response
            // can raise it again.
            loadingProgress.setMax(pendingDownloads);

            ((TextView) rootView.findViewById(R.id.tvExerCount)).setText(
                    String.format(Locale.CHINESE, "    本次测验共%d题。", exerCount));
            //记录当前单元总的题目数量
            unitInfo.m_exerCount = exerCount;
            //如果所有文件都下载完毕（downloadedCount >= pendingDownloads），同时exerlist也加载完毕（exerListLoaded），则结束loading
            if (downloadedCount >= pendingDownloads && exerListLoaded)
            {
                onLoadingFinished();
            }
        }
        else if(funcId == 127)
        {
            // A null array counts as zero rows.
            length = array != null? array.length(): 0;
            if (length > 0)
            {
                // The list is replaced only when rows arrived. An empty reply leaves the previous
                // m_exerlist, null or empty, in place.
                unitInfo.m_exerlist = new ArrayList<>();
                exerCount = 0;
                for (int i = 0; i < length; i++) {
                    jsonData = array.optJSONArray(i);
                    int id = jsonData.optInt(0, 0);
                    int type = jsonData.optInt(1, 0);
                    // Types 10, 12 and anything above 16 are dropped. exerCount counts only the
                    // rows that are kept, so titles stay consecutive.
                    if (type <= 9 ||
                            type == 11 ||
                            type == 13 ||
                            type == 14 ||
                            type == 15 ||
                            type == 16)
                    {
                        String question = jsonData.optString(2, "");
                        String words = jsonData.optString(3, "");
                        String translation = jsonData.optString(4, "");
                        String material = jsonData.optString(5, "");
                        String fileKey = jsonData.optString(6, "");
                        String audio = jsonData.optString(7, "");
                        String tip = jsonData.optString(8, "");
                        String imageName = jsonData.optString(9, "");
                        String audioName = jsonData.optString(10, "");

                        // Fields 11 to 13 default to -1, 0 and "-1" when missing and are stored as
                        // score5, exertime and useranswer.
                        int timeLimit = jsonData.optInt(11, -1);
                        int score = jsonData.optInt(12, 0);
                        String extra = jsonData.optString(13, "-1");

                        exerCount += 1;
                        ExerData item = new ExerData();
                        item._id = id;
                        item.qtype = type;
                        item.question = question;
                        item.items = words;
                        item.answer = material;
                        item.media = fileKey;
                        item.title = StringUtils.concat("第",
                                exerCount,
                                "题");
                        item.note = tip;
                        item.prompt = imageName;
                        item.instruction = audioName;
                        item.index = items.size();

                        item.score5 = timeLimit;
                        item.exertime = score;
                        item.useranswer = extra;

                        // This is the value index keeps: the item's position in m_exerlist.
                        item.index = unitInfo.m_exerlist.size();
                        unitInfo.m_exerlist.add(item);

                        // File handling below matches the 128 branch, type by type, so both
                        // responses share the same dedupe lists and counters.
                        if (type == 1 ||
                                type == 15)
                        {
                            if (audio.length() > 2 && !imageFiles.contains(fileKey))
                            {
                                downloadFile(audio, imageDir + fileKey);
                                imageFiles.add(fileKey);
                            }
                        }
                        else if (type == 2) {
                            if (!TextUtils.isEmpty(words) && !TextUtils.isEmpty(translation)) {
                                //判断图片列表
                                String[] wordArr = words.split("\r\n");
                                String[] imgArr = translation.split("\r\n");

                                for (int n = 0; n < imgArr.length; n++) {
                                    if (imgArr[n].length() > 2 && !imageFiles.contains(wordArr[n])) {
                                        downloadFile(imgArr[n], imageDir + wordArr[n]);
                                        imageFiles.add(wordArr[n]);
                                    }
                                }
                            }
                            //判断音频
                            if (audio.length() > 2 && !audioFiles.contains(fileKey)) {
                                downloadFile(audio, audioDir + fileKey);
                                audioFiles.add(fileKey);
                            }
                        }
                        else if (type == 3 ||
                                type == 4 ||
                                type == 7 ||
                                type == 8 ||
                                type == 11)
                        {
                            if (audio.length() > 2 && !audioFiles.contains(fileKey))
                            {
                                downloadFile(audio, audioDir + fileKey);
                                audioFiles.add(fileKey);
                            }
                        }
                        else if (type == 6)
                        {
                            if (words != null && words.trim().length() > 0
                                    && translation != null && translation.trim().length() > 0)
                            {
                                //判断图片列表
                                String[] wordArr = words.split("\r\n");
                                String[] imgArr = translation.split("\r\n");

                                for (int n = 0; n < imgArr.length; n++)
                                {
                                    if (imgArr[n].length() > 2 && !imageFiles.contains(wordArr[n]))
                                    {
                                        downloadFile(imgArr[n], imageDir + wordArr[n]);
                                        imageFiles.add(wordArr[n]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Set even when no rows came back, so loading can still finish. In that case
            // onLoadingFinished leaves retry and check disabled.
            exerListLoaded = true;
            loadingProgress.setMax(pendingDownloads);
            // Mirrors the check in the 128 branch: whichever response is handled second finds the
            // other flag set and ends loading, provided no queued download is still outstanding.
            if (downloadedCount >= pendingDownloads && countLoaded)
            {
                onLoadingFinished();
            }
        }
    }
}
