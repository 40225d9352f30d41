/*
 * Shows one study note, taken from unitInfo.m_noteslist at StudyingIndex, in a WebView. It first
 * makes sure the book's Notes directory exists. It then points each image tag at a cached local
 * file when one exists, and starts a background download for images that are missing. It then
 * loads the HTML with the Notes directory as base URL and saves a "studied" message in shared
 * preferences. Finally it wires the back, previous, next and menu controls. With several notes
 * these move between the unit's notes. With a single note they move between the units of
 * adController.m_Studyingunitlist.
 */
package com.nordetor.mjczyytbx.columns.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.MyWebView;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExerciseReviewFragment;
import unnamed.ImageDownloadTask;
import unnamed.ListOwner;
import unnamed.MainFragment;
import unnamed.ApiRequestTask;
import unnamed.ReturnClickListener;
import unnamed.NotesNextClickListener;
import unnamed.NotesListFragment;
import unnamed.NotesNavClickListener;
import unnamed.NotesUnitClickListener;
import unnamed.StringUtils;
import unnamed.NotesNavigationClickListener;
import unnamed.NotesNavClickListener2;

public class notesMain extends MainFragment {
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public MyWebView webView;
    public TextView titleView;
    public String notesDir;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "NotesMain";
        return inflater.inflate(R.layout.fragment_notesmain, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles("学霸笔记", unitInfo.unitname);

        webView = rootView.findViewById(R.id.wvText);
        titleView = rootView.findViewById(R.id.tvTitle);

        // The notes directory sits beside the unit directory under the same book folder, ending in
        // "/Notes/". It is both the image cache and the WebView base URL.
        notesDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/Notes/");
        File noteDir = new File(notesDir);
        // If the directory cannot be created, nothing is shown and no buttons are wired.
        if (!noteDir.exists() && !noteDir.mkdirs()) {
            return;
        }

        showNote();
    }

    public final void showNote() {
        // Requires m_noteslist to be non-null and StudyingIndex to be within its range; otherwise
        // get throws.
        HashMap<String, Object> noteItem = unitInfo.m_noteslist.get(unitInfo.StudyingIndex);
        String noteTitle = (String)noteItem.get("NoteTitle");
        String noteHtml = (String)noteItem.get("NoteData");
        activity.setTitles(unitInfo.unitname, noteTitle);
        // With no HTML, only the titles are updated; the WebView and buttons stay as they were.
        if (noteHtml == null)
            return;

        // point images to cached files, download the missing ones
        if (noteHtml.contains("<img")) {
            // Splitting on "<img" puts the text before the first tag in piece 0, which the x
            // counter skips. For example, "a<img src=\"p/x.png?v=2\"/>b" gives pieces "a" and "
            // src=\"p/x.png?v=2\"/>b".
            String[] sectionContent = noteHtml.split("<img");
            int x = 0;
            for (String section : sectionContent) {
                if (x++ > 0) {
                    // Only tags closed with "/>" are handled. A tag ending in a plain ">" gives -1
                    // and is left as it is.
                    int searchPos = section.indexOf("/>");
                    if (searchPos > 0) {
                        String img = section.substring(0, searchPos);

                        // The lookbehind/lookahead takes the text between the first pair of double
                        // quotes in the tag, so it returns the first quoted attribute, such as
                        // p/x.png?v=2 in the example. This is not necessarily src.
                        Pattern pattern = Pattern.compile("(?<=\").*?(?=\")");
                        Matcher matcher = pattern.matcher(img);
                        if (matcher.find()) {
                            String imgPath = matcher.group();

                            // The file name is whatever follows the last '/' with any query
                            // removed, so p/x.png?v=2 becomes x.png, cached as notesDir + "x.png".
                            String imgName = imgPath.substring(imgPath.lastIndexOf('/') + 1);
                            int queryPos = imgName.indexOf('?');
                            if (queryPos >= 0)
                                imgName = imgName.substring(0, queryPos);
                            String imgFile = StringUtils.concat(new StringBuilder(), notesDir, imgName);

                            File img2 = new File(imgFile);
                            // Only an existing, non-empty regular file counts as cached. replace
                            // changes every occurrence of that path in the HTML.
                            if (img2.exists() && img2.isFile() && img2.length() > 0) {
                                noteHtml = noteHtml.replace(imgPath, "file:///" + imgFile);
                            } else {
                                // A missing image is downloaded from imgPath to imgFile in the
                                // background. This load still uses the original path, and the
                                // local copy is picked up the next time showNote runs.
                                ImageDownloadTask imgDTask = new ImageDownloadTask(new ListOwner(17));
                                imgDTask.executeOnExecutor(ApiRequestTask.cachedExecutor, imgPath, imgFile);
                            }
                        }
                    }
                }
            }
        }

        // The title goes through Html.fromHtml, so markup in it is rendered rather than shown as
        // raw tags.
        titleView.setText(Html.fromHtml(noteTitle));

        // Runs after the path rewriting and applies to every img tag, including ones the loop
        // skipped, so images scale to the WebView width.
        noteHtml = noteHtml.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        // File access is turned on because the rewritten image sources are file URLs.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadDataWithBaseURL("file://" + notesDir, noteHtml, "text/html", "UTF-8", null);

        // Saves to the private "YSMJFiles" preferences, keyed by "ItemStudied" plus the activity's
        // selectedIndex. apply() writes asynchronously.
        SharedPreferences.Editor appPref = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        appPref.putString("ItemStudied" + activity.selectedIndex, "您学习了笔记“" + noteTitle + "”");
        appPref.apply();

        // With several notes, back returns to the note list. At the first note the previous button
        // and at the last note the next button are relabelled to return to the list.
        if (unitInfo.m_noteslist.size() > 1) {
            rootView.findViewById(R.id.ivBack).setOnClickListener(new ReturnClickListener(notesMain.this, R.id.id_noteslist));

            Button preButton = rootView.findViewById(R.id.btPre);
            if (unitInfo.StudyingIndex == 0)
                preButton.setText("返回笔记列表");
            else
                preButton.setText("上一篇笔记");
            preButton.setOnClickListener(new NotesNavClickListener(notesMain.this));

            Button nextButton = rootView.findViewById(R.id.btNext);
            if (unitInfo.StudyingIndex == (unitInfo.m_noteslist.size() - 1))
                nextButton.setText("返回笔记列表");
            else
                nextButton.setText("下一篇笔记");
            nextButton.setOnClickListener(new NotesNextClickListener(notesMain.this));

            rootView.findViewById(R.id.ivMenu).setOnClickListener(new ExerciseReviewFragment(notesMain.this));
        }
        else {
            // A single note has no list screen (notesList skips it), so these controls step
            // between units instead, using m_StudyingUnitIndex within m_Studyingunitlist. The
            // first and last unit get the return-to-unit-list label.
            rootView.findViewById(R.id.ivBack).setOnClickListener(new NotesNavigationClickListener(notesMain.this));

            Button toBookButton = rootView.findViewById(R.id.btPre);
            if (MainApp.adController.m_StudyingUnitIndex == 0) // 第一单元
                toBookButton.setText("返回单元列表");
            else
                toBookButton.setText("上一单元笔记");
            toBookButton.setOnClickListener(new NotesUnitClickListener(notesMain.this));

            Button toAllButton = rootView.findViewById(R.id.btNext);
            // The last unit is index size-1 of m_Studyingunitlist, the filtered list that
            // notesUnit builds.
            if (MainApp.adController.m_StudyingUnitIndex == (MainApp.adController.m_Studyingunitlist.size() - 1))
                toAllButton.setText("返回单元列表");
            else
                toAllButton.setText("下一单元笔记");
            toAllButton.setOnClickListener(new NotesNavClickListener2(notesMain.this));

            rootView.findViewById(R.id.ivMenu).setOnClickListener(new NotesListFragment(notesMain.this));
        }
    }
}
