/*
 * Shows how many exercises the current unit's wrong-answer book holds, broken down by question
 * type, and enables its start and check buttons once the data is ready. When the refresh flag is
 * off and the unit already holds a list, onViewCreated counts that list and finishes at once.
 * Otherwise it clears the list, shows a loading popup, disables the buttons and sends request
 * 0x85. handleResult turns each returned row into an ExerData appended to the unit's list, queues
 * media files through downloadInto and downloadResource, and fills the per-type summary.
 * onDownloadsFinished sets dataLoaded, closes the popup and enables the buttons.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.os.Bundle;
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
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.TaskDispatcher;
import unnamed.MainFragment;
import unnamed.ExerBookStartListener;
import unnamed.BackgroundTask;
import unnamed.ReturnClickListener;
import unnamed.BitmapUtils;
import unnamed.ExerBookCheckListener;

public class exerBook extends MainFragment {
    public Button startButton;
    public Button checkButton;
    public TextView totalCountText;
    public TextView choiceCount;
    public TextView pictureChoiceCount;
    public TextView sortCount;
    public TextView listeningChoiceCount;
    public TextView matchCount;
    public TextView pictureMatchCount;
    public TextView fillBlankCount;
    public TextView speechEvalCount;
    public TextView fillBlankHintCount;
    public TextView wordFillCount;
    public TextView readingCount;
    public TextView completionFillCount;
    /**
     * Seeded in onViewCreated and grown as handleResult queues files; each name is checked with
     * contains before a download, so a file name is fetched at most once per load.
     */
    public ArrayList imageFiles;
    public ArrayList audioFiles;
    public ProgressBar loadingProgress;
    /**
     * Number of downloads launched by downloadResource in the current load; handleResult resets it
     * and then uses it as the progress bar maximum.
     */
    public int pendingDownloads;
    /**
     * Compared with pendingDownloads to decide when loading is finished; handleResult resets it to
     * 0 before queuing anything.
     */
    public int downloadedCount;
    /**
     * Local folder paths built in onViewCreated, each ending in a separator so a file name can be
     * appended directly.
     */
    public String imageBaseUrl;
    public String audioBaseUrl;
    /**
     * Set false when a fresh load starts and true in onDownloadsFinished.
     */
    public boolean dataLoaded = false;
    /**
     * Unit whose exercise list this page reads and fills; m_exerlist lives on that shared object,
     * so a later page instance can reuse it when no refresh is requested.
     */
    public final BookInfo.UnitInfo unitInfo;

    public exerBook()
    {
        // Captured once, so later changes to the controller's current unit do not affect this
        // page.
        unitInfo = MainApp.adController.m_CurrentUnit;

    }
    @Override
    public final void handleResult(int funcId, String message, JSONArray result, String param) {
        if (funcId == 0x85) {
            // Counters restart so the progress bar and the finish check below reflect only this
            // response.
            pendingDownloads = 0;
            downloadedCount = 0;
            loadingProgress.setProgress(0);

            int totalCount = 0;
            int choiceCount = 0;
            int pictureChoiceCount = 0;
            int sortCount = 0;
            int listeningChoiceCount = 0;
            int matchCount = 0;
            int pictureMatchCount = 0;
            int fillBlankCount = 0;
            int speechEvalCount = 0;
            int fillBlankHintCount = 0;
            int wordFillCount = 0;
            int readingCount = 0;
            int completionFillCount = 0;

            int categoryCount;
            if (result == null) {
                categoryCount = 0;
            } else {
                categoryCount = result.length();

                for (int idx = 0; idx < categoryCount; ++idx) {
                    JSONArray item = result.optJSONArray(idx);
                    int questionId = item.optInt(0, 0);
                    int questionType = item.optInt(1, 0);

                    // Types 10, 12 and anything above 16 are dropped entirely: not counted, not
                    // added, nothing downloaded. Type 0 and below pass this test but reach the
                    // switch's default case, so they are added and counted in the total yet match
                    // no per-type line.
                    if (questionType <= 9 || questionType == 11 || questionType == 13 || questionType == 14 || questionType == 15 || questionType == 16) {
                        String questionText = item.optString(2, "");
                        String imageNames = item.optString(3, "");
                        String imageUrls = item.optString(4, "");
                        String answer = item.optString(5, "");
                        String audioFile = item.optString(6, "");
                        String audioUrl = item.optString(7, "");
                        String option = item.optString(8, "");
                        String extra = item.optString(9, "");
                        String extra2 = item.optString(10, "");
                        // A missing score defaults to -1, a missing time to 0 and a missing user
                        // answer to the string "-1".
                        int score = item.optInt(11, -1);
                        int duration = item.optInt(12, 0);
                        String reference = item.optString(13, "-1");

                        // Incremented before the title is built, so the first kept row is numbered
                        // 1, the second 2, and so on; dropped rows do not use up a number.
                        ++totalCount;
                        ExerData exercise = new ExerData();
                        exercise._id = questionId;
                        exercise.qtype = questionType;
                        exercise.question = questionText;
                        exercise.items = imageNames;
                        exercise.answer = answer;
                        exercise.media = audioFile;
                        exercise.title = StringUtils.concat("第", totalCount, "题");
                        // Indices 8, 9 and 10 are assigned to note, prompt and instruction
                        // respectively.
                        exercise.prompt = extra;
                        exercise.instruction = extra2;
                        exercise.note = option;
                        exercise.score5 = score;
                        exercise.exertime = duration;
                        exercise.useranswer = reference;

                        // Types 9, 11 and 13 share one counter and one summary line.
                        switch (questionType)
                        {
                            case 1:choiceCount++; break;
                            case 2:pictureChoiceCount++; break;
                            case 3:sortCount++; break;
                            case 4:listeningChoiceCount++; break;
                            case 5:matchCount++; break;
                            case 6:pictureMatchCount++; break;
                            case 7:fillBlankCount++; break;
                            case 8:speechEvalCount++; break;
                            case 9:
                            case 11:
                            case 13:fillBlankHintCount++; break;
                            case 14:wordFillCount++; break;
                            case 15:readingCount++; break;
                            case 16:completionFillCount++; break;
                            default:break;
                        }

                        BookInfo.UnitInfo currentUnit = unitInfo;
                        // Read before the add, so index equals the exercise's position in
                        // m_exerlist: 0 for the first row of a fresh load.
                        exercise.index = currentUnit.m_exerlist.size();

                        currentUnit.m_exerlist.add(exercise);

                        // Queue the media files of this exercise that are not stored locally yet
                        if (questionType == 15 || questionType == 1) {
                            // A URL of two characters or fewer counts as absent. The contains
                            // check covers names seeded in onViewCreated and names queued earlier
                            // in this loop, so a shared file is fetched once; the name is recorded
                            // even when downloadInto rejects it.
                            if (audioUrl.length() > 2 && !imageFiles.contains(audioFile)) {
                                downloadInto(audioUrl, imageBaseUrl, audioFile);
                                imageFiles.add(audioFile);
                            }
                        } else if (questionType == 3 || questionType == 4 || questionType == 7 || questionType == 8 || questionType == 11) {
                            // These types fetch only their single audio file into the audio
                            // folder.
                            if (audioUrl.length() > 2 && !audioFiles.contains(audioFile)) {
                                downloadInto(audioUrl, audioBaseUrl, audioFile);
                                audioFiles.add(audioFile);
                            }
                        } else {
                            String[] nameList;
                            String[] urlList;
                            if (questionType == 2) {
                                if (imageNames.trim().length() > 0 && imageUrls.trim().length() > 0) {
                                    // Names and URLs are paired by line position after splitting
                                    // on CRLF; the loop runs over URL lines and reads the name at
                                    // the same index. Example: names "a.png\r\nb.png" with URLs
                                    // "abc\r\nx" queue only a.png, since "x" is too short.
                                    nameList = imageNames.split("\r\n");
                                    urlList = imageUrls.split("\r\n");
                                    for (int i = 0; i < urlList.length; i++) {
                                        if (urlList[i].length() > 2 && !imageFiles.contains(nameList[i])) {
                                            downloadInto(urlList[i], imageBaseUrl, nameList[i]);
                                            imageFiles.add(nameList[i]);
                                        }
                                    }
                                }
                                // Type 2 also fetches its audio file, if any.
                                if (audioUrl.length() > 2 && !audioFiles.contains(audioFile)) {
                                    downloadInto(audioUrl, audioBaseUrl, audioFile);
                                    audioFiles.add(audioFile);
                                }
                            }
                            else if (questionType == 6) {
                                // Type 6 uses the same line pairing but fetches images only; its
                                // audio fields are not used for downloads.
                                if (imageNames != null && imageNames.trim().length() > 0 && imageUrls != null && imageUrls.trim().length() > 0) {
                                    nameList = imageNames.split("\r\n");
                                    urlList = imageUrls.split("\r\n");
                                    for (int j = 0; j < urlList.length; j++) {
                                        if (urlList[j].length() > 2 && !imageFiles.contains(nameList[j])) {
                                            downloadInto(urlList[j], imageBaseUrl, nameList[j]);
                                            imageFiles.add(nameList[j]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Set after the loop, once every download for this response has been counted, so the
            // maximum equals the number of files launched; it is zero when nothing was queued.
            loadingProgress.setMax(pendingDownloads);

            // When the kept total is zero, either because result was null or every row was
            // dropped, the empty-book message is shown instead.
            if (totalCount > 0) {
                totalCountText.setText(String.format(java.util.Locale.CHINESE, "您的错题本共%d题。其中：", totalCount));
            } else {
                totalCountText.setText("您的错题本中还没有记录。");
            }

            // The locals shadow the TextView fields of the same names, so this. is needed to reach
            // the views. A line is shown only when its count is above zero; a zero count leaves
            // that view's visibility unchanged.
            if (choiceCount > 0) {
                String text = StringUtils.concat("    选择题", choiceCount, "题；");
                this.choiceCount.setText(text);
                this.choiceCount.setVisibility(View.VISIBLE);
            }
            if (pictureChoiceCount > 0) {
                String text = StringUtils.concat("    选图题", pictureChoiceCount, "题；");
                this.pictureChoiceCount.setText(text);
                this.pictureChoiceCount.setVisibility(View.VISIBLE);
            }
            if (sortCount > 0) {
                String text = StringUtils.concat("    排序题", sortCount, "题；");
                this.sortCount.setText(text);
                this.sortCount.setVisibility(View.VISIBLE);
            }
            if (listeningChoiceCount > 0) {
                String text = StringUtils.concat("    听力选择题", listeningChoiceCount, "题；");
                this.listeningChoiceCount.setText(text);
                this.listeningChoiceCount.setVisibility(View.VISIBLE);
            }
            if (matchCount > 0) {
                String text = StringUtils.concat("    匹配题", matchCount, "题；");
                this.matchCount.setText(text);
                this.matchCount.setVisibility(View.VISIBLE);
            }
            if (pictureMatchCount > 0) {
                String text = StringUtils.concat("    图片匹配题", pictureMatchCount, "题；");
                this.pictureMatchCount.setText(text);
                this.pictureMatchCount.setVisibility(View.VISIBLE);
            }
            if (fillBlankCount > 0) {
                String text = StringUtils.concat("    填空题", fillBlankCount, "题；");
                this.fillBlankCount.setText(text);
                this.fillBlankCount.setVisibility(View.VISIBLE);
            }
            if (speechEvalCount > 0) {
                String text = StringUtils.concat("    语音测评题", speechEvalCount, "题；");
                this.speechEvalCount.setText(text);
                this.speechEvalCount.setVisibility(View.VISIBLE);
            }
            if (fillBlankHintCount > 0) {
                String text = StringUtils.concat("    提示填空题", fillBlankHintCount, "题；");
                this.fillBlankHintCount.setText(text);
                this.fillBlankHintCount.setVisibility(View.VISIBLE);
            }
            if (wordFillCount > 0) {
                String text = StringUtils.concat("    单词填空题", wordFillCount, "题；");
                this.wordFillCount.setText(text);
                this.wordFillCount.setVisibility(View.VISIBLE);
            }
            if (readingCount > 0) {
                String text = StringUtils.concat("    阅读理解题", readingCount, "题；");
                this.readingCount.setText(text);
                this.readingCount.setVisibility(View.VISIBLE);
            }
            if (completionFillCount > 0) {
                String text = StringUtils.concat("    完形填空题", completionFillCount, "题；");
                this.completionFillCount.setText(text);
                this.completionFillCount.setVisibility(View.VISIBLE);
            }

            // Nothing left to wait for
            if (downloadedCount >= pendingDownloads) {
                // With nothing queued, 0 >= 0 holds, so the popup closes and the buttons are
                // enabled right here; otherwise this is skipped and finishing waits for
                // downloadedCount to reach pendingDownloads.
                onDownloadsFinished();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is set before inflating the fragment_exerbook layout.
        pageName = "ExerBook";
        return inflater.inflate(R.layout.fragment_exerbook, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The popup is shown on the activity's decor view rather than this fragment's view, so it
        // is dismissed here; nulling it keeps onDownloadsFinished from dismissing it again.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar shows the book name and the page name.
        activity.setTitles(MainApp.adController.m_BookName,"错题本");

        startButton = (Button) rootView.findViewById(R.id.btStart);
        checkButton = (Button) rootView.findViewById(R.id.btCheck);
        TextView titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        titleText.setText("错题本");
        totalCountText = (TextView) rootView.findViewById(R.id.tvExerCount);
        // Types 9, 11 and 13 all report through tvType9Count, since they share one counter.
        choiceCount = (TextView) rootView.findViewById(R.id.tvType1Count);
        pictureChoiceCount = (TextView) rootView.findViewById(R.id.tvType2Count);
        sortCount = (TextView) rootView.findViewById(R.id.tvType3Count);
        listeningChoiceCount = (TextView) rootView.findViewById(R.id.tvType4Count);
        matchCount = (TextView) rootView.findViewById(R.id.tvType5Count);
        pictureMatchCount = (TextView) rootView.findViewById(R.id.tvType6Count);
        fillBlankCount = (TextView) rootView.findViewById(R.id.tvType7Count);
        speechEvalCount = (TextView) rootView.findViewById(R.id.tvType8Count);
        fillBlankHintCount = (TextView) rootView.findViewById(R.id.tvType9Count);
        wordFillCount = (TextView) rootView.findViewById(R.id.tvType14Count);
        readingCount = (TextView) rootView.findViewById(R.id.tvType15Count);
        completionFillCount = (TextView) rootView.findViewById(R.id.tvType16Count);

        // Builds filesDir + "/book" + book ID + "/img/", and "/audio/" on the next line; the
        // trailing separator lets downloadInto append a name directly.
        imageBaseUrl = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");
        audioBaseUrl = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID,"/audio/");
        // The lists returned here seed the contains checks in handleResult.
        imageFiles= BitmapUtils.listFiles(imageBaseUrl);
        audioFiles= BitmapUtils.listFiles(audioBaseUrl);
        // Reuses the unit's list without a request when no refresh is asked for and a list exists;
        // any other case, including a null list, starts a fresh load.
        if (!MainApp.adController.m_exerbookrefresh && this.unitInfo.m_exerlist != null) {
            int exerciseCount = this.unitInfo.m_exerlist.size();
            if (exerciseCount > 0) {
                int choiceCount = 0;
                int readingCount = 0;
                int pictureChoiceCount = 0;
                int sortCount = 0;
                int listeningChoiceCount = 0;
                int matchCount = 0;
                int pictureMatchCount = 0;
                int fillBlankCount = 0;
                int speechEvalCount = 0;
                int fillBlankHintCount = 0;
                int wordFillCount = 0;
                int completionFillCount = 0;

                for (int idx = 0; idx < exerciseCount; ++idx) {
                    switch (this.unitInfo.m_exerlist.get(idx).qtype) {
                        case 1: choiceCount++; break;
                        case 2: pictureChoiceCount++; break;
                        case 3: sortCount++; break;
                        case 4: listeningChoiceCount++; break;
                        case 5: matchCount++; break;
                        case 6: pictureMatchCount++; break;
                        case 7: fillBlankCount++; break;
                        case 8: speechEvalCount++; break;
                        case 9:
                        case 11:
                        case 13: fillBlankHintCount++; break;
                        case 14: wordFillCount++; break;
                        case 15: readingCount++; break;
                        case 16: completionFillCount++; break;
                    }
                }

                // The header shows the whole list size, which includes entries whose type matches
                // no summary line.
                totalCountText.setText(String.format(java.util.Locale.CHINESE, "您的错题本共%d题。其中：", exerciseCount));

                if (choiceCount > 0) {
                    String text = StringUtils.concat("    选择题", choiceCount, "题；");
                    this.choiceCount.setText(text);
                    this.choiceCount.setVisibility(View.VISIBLE);
                }
                if (pictureChoiceCount > 0) {
                    String text = StringUtils.concat("    选图题", pictureChoiceCount, "题；");
                    this.pictureChoiceCount.setText(text);
                    this.pictureChoiceCount.setVisibility(View.VISIBLE);
                }
                if (sortCount > 0) {
                    String text = StringUtils.concat("    排序题", sortCount, "题；");
                    this.sortCount.setText(text);
                    this.sortCount.setVisibility(View.VISIBLE);
                }
                if (listeningChoiceCount > 0) {
                    String text = StringUtils.concat("    听力选择题", listeningChoiceCount, "题；");
                    this.listeningChoiceCount.setText(text);
                    this.listeningChoiceCount.setVisibility(View.VISIBLE);
                }
                if (matchCount > 0) {
                    String text = StringUtils.concat("    匹配题", matchCount, "题；");
                    this.matchCount.setText(text);
                    this.matchCount.setVisibility(View.VISIBLE);
                }
                if (pictureMatchCount > 0) {
                    String text = StringUtils.concat("    图片匹配题", pictureMatchCount, "题；");
                    this.pictureMatchCount.setText(text);
                    this.pictureMatchCount.setVisibility(View.VISIBLE);
                }
                if (fillBlankCount > 0) {
                    String text = StringUtils.concat("    填空题", fillBlankCount, "题；");
                    this.fillBlankCount.setText(text);
                    this.fillBlankCount.setVisibility(View.VISIBLE);
                }
                if (speechEvalCount > 0) {
                    String text = StringUtils.concat("    语音测评题", speechEvalCount, "题；");
                    this.speechEvalCount.setText(text);
                    this.speechEvalCount.setVisibility(View.VISIBLE);
                }
                if (fillBlankHintCount > 0) {
                    String text = StringUtils.concat("    提示填空题", fillBlankHintCount, "题；");
                    this.fillBlankHintCount.setText(text);
                    this.fillBlankHintCount.setVisibility(View.VISIBLE);
                }
                if (wordFillCount > 0) {
                    String text = StringUtils.concat("    单词填空题", wordFillCount, "题；");
                    this.wordFillCount.setText(text);
                    this.wordFillCount.setVisibility(View.VISIBLE);
                }
                if (readingCount > 0) {
                    String text = StringUtils.concat("    阅读理解题", readingCount, "题；");
                    this.readingCount.setText(text);
                    this.readingCount.setVisibility(View.VISIBLE);
                }
                if (completionFillCount > 0) {
                    String text = StringUtils.concat("    完形填空题", completionFillCount, "题；");
                    this.completionFillCount.setText(text);
                    this.completionFillCount.setVisibility(View.VISIBLE);
                }

                // No download happens on this path, so the buttons are enabled and dataLoaded is
                // set directly.
                onDownloadsFinished();
            } else {
                // An empty cached list shows the empty message without calling
                // onDownloadsFinished, so dataLoaded is not set true on this path.
                totalCountText.setText("您的错题本中还没有记录。");
            }
        } else {
            // Clearing the flag means the next page creation reuses the list built by this load,
            // unless the flag is set again.
            MainApp.adController.m_exerbookrefresh = false;
            // The buttons stay disabled until onDownloadsFinished, so neither can act on a list
            // that is still being filled.
            startButton.setEnabled(false);
            checkButton.setEnabled(false);
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup takes neither focus nor touches and only displays progress; input during
            // loading is held back by the disabled buttons.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(false);

            View loadingView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
            loadingProgress = (ProgressBar) loadingView.findViewById(R.id.pbLoading);
            loadingProgress.setProgress(0);
            popupWindow.setContentView(loadingView);

            popupWindow.showAtLocation(this.requireActivity().getWindow().getDecorView(), 0x11, 0, 0);

            // A new list replaces the shared one before the request, so handleResult appends to an
            // empty list and never mixes rows with an older load.
            this.unitInfo.m_exerlist = new ArrayList<ExerData>();

            dataLoaded = false;
            ApiRequestTask requestTask = new ApiRequestTask(activity);
            // This funcid is the code that handleResult checks for.
            String signedParams = String.valueOf( 0x85);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("funcid", signedParams);
            requestTask.signAndSerialize(params);
            requestTask.requestType = 1;
            requestTask.url = "https://app.service.example/v3/exerdata/getexerbook";
            requestTask.executeOnExecutor( ApiRequestTask.cachedExecutor);
        }

        rootView.findViewById(R.id.ivBack).setOnClickListener(new ReturnClickListener(this, R.id.id_home));
        startButton.setOnClickListener(new ExerBookStartListener(this));
        checkButton.setOnClickListener(new ExerBookCheckListener(this));
    }

    /**
     * Accepts a name only if folder + name, after getCanonicalPath resolves "." and ".." and
     * links, stays inside folder. Example: folder ".../book7/img/" with name "a.png" passes.
     * "../a.png" resolves to ".../book7/a.png" and is skipped, and so is an empty name, which
     * resolves to the folder itself.
     */
    private void downloadInto(String url, String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder + name).getCanonicalPath();
            // Appending the separator keeps a sibling such as ".../book7/img2/x" from matching the
            // prefix ".../book7/img".
            if (target.startsWith(base + File.separator)) {
                downloadResource(url, folder + name);
            }
        } catch (IOException e) {
            // Name cannot be resolved to a file; skip it
        }
    }

    public final void downloadResource(String url, String destinationPath) {
        // The download is counted before it starts, so pendingDownloads already includes it when
        // handleResult sets the progress maximum after its loop; this method does not wait for the
        // task.
        ++pendingDownloads;
        BackgroundTask task = new BackgroundTask(0, new TaskDispatcher(1, this));
        // The URL and the destination path are handed to the task, which runs on the shared cached
        // executor.
        task.executeOnExecutor( ApiRequestTask.cachedExecutor, url, destinationPath);
    }

    public final void onDownloadsFinished() {
        // Reached from the cached path in onViewCreated and from handleResult; the null check lets
        // it run whether or not a popup is showing.
        dataLoaded = true;
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        startButton.setEnabled(true);
        checkButton.setEnabled(true);
    }
}
