/*
 * Shows one picture book as swipeable pages. On first creation it prepares the image and recording
 * folders, then fetches the pages with request 135 tagged "hb". handleResult parses each row into
 * an HBContent holding its word entries. It inflates one page view per row and wires the pager to
 * them. The page lists stay on the fragment when its view is destroyed. A later onViewCreated
 * rebuilds the pager from them without a new request and restores the page saved in
 * DataSave.hb_select_pageposition.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.AudioHolder;
import unnamed.BackClickListener;
import unnamed.BannerPageChangeListener;
import unnamed.HbPagerAdapter;
import com.nordetor.mjczyytbx.userdata.HBContent;
import unnamed.MainFragment;
import unnamed.HomeNavClickListener;
import unnamed.StringUtils;
import unnamed.UiTaskRunner;

// fragment_hbmain.xml
public class hbMain extends MainFragment {
    public String recordDir;
    public ViewPager pager;
    public String imageDir;
    public TextView titleView;
    /**
     * One HBContent per page, in server order. Each entry pairs with the view at the same index in
     * pageViews.
     */
    public ArrayList pages;
    /**
     * Inflated item_hbpage views, each tagged with its HBContent from pages.
     */
    public ArrayList pageViews;
    public int pageIndex;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "HBMain";
        View rootView = inflater.inflate(R.layout.fragment_hbmain, container, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Saves the index even when it is out of range, so the next onViewCreated can restore it.
        DataSave.hb_select_pageposition = pageIndex;
        // The bounds check guards the cast and lookup when no pages were loaded or the index is
        // stale.
        if (pageIndex >= 0 && pages != null && pageIndex < pages.size()) {
            HBContent holder = (HBContent) pages.get(pageIndex);
            if (holder != null) {
                holder.scrollout = true;
                AudioHolder audio = holder.textadapter;
                if (audio != null) {
                    // Releases the players of only the current page's audio holder, and only when
                    // one was attached.
                    audio.releasePlayers();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("绘本故事", DataSave.hb_select_bookname);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        pager = (ViewPager) rootView.findViewById(R.id.vpHBMain);
        rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        rootView.findViewById(R.id.llMenu).setOnClickListener(new HomeNavClickListener(this));
        // Both lists are null only before the first response arrives. That path creates folders
        // and requests data instead of building the pager.
        if (pages == null || pageViews == null) {
            // This path puts a "/" between the app-wide book id and DataSave.hb_select_bookid. hbHome
            // builds its path without one.
            imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book").append(MainApp.adController.m_BookID).append("/"), DataSave.hb_select_bookid, "/img/");
            // Failing to create either folder returns early, so no request is sent and the pager
            // stays empty.
            File file = new File(imageDir);
            if (!file.exists() && !file.mkdirs()) {
                return;
            }

            recordDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book").append(MainApp.adController.m_BookID).append("/"), DataSave.hb_select_bookid, "/hbrecord/");
            file = new File(recordDir);
            if (!file.exists() && !file.mkdirs()) {
                return;
            }

            ApiRequestTask task = new ApiRequestTask(activity);
            // Request 135 for the selected book. handleResult below handles only that id.
            task.getHbWords(String.valueOf(135), String.valueOf(DataSave.hb_select_bookid), "hb");
            return;
        }
        // Retained lists with no pages leave the pager without an adapter and show no message.
        if (pages.size() > 0) {
            HBContent itemHolder = (HBContent) pages.get(0);
            String title = itemHolder.name + "/" + pages.size();
            titleView.setText(title);
            HbPagerAdapter adapter = new HbPagerAdapter(this, pageViews);
            pager.setAdapter(adapter);
            BannerPageChangeListener pageChangeListener = new BannerPageChangeListener(2, this);
            pager.addOnPageChangeListener(pageChangeListener);
            // A negative saved position becomes 0. Example: -1 opens on page 0, and 4 opens on
            // page 4.
            pageIndex = Math.max(DataSave.hb_select_pageposition, 0);
            pageChangeListener.onPageSelected(pageIndex);
            // Posted to the pager, so it runs on the UI thread after the current message, once the
            // adapter is set.
            pager.post(new UiTaskRunner(10, this));
            return;
        }
    }

    @Override
    public final void handleResult(int requestId, String result, JSONArray items, String message) {
        if (requestId == 135 && items != null) {
            int i, j;

            // Each 135 response replaces both lists, so pages from an earlier response are
            // dropped.
            pages = new ArrayList();
            pageViews = new ArrayList();
            for (i = 0; i < items.length(); i++) {
                JSONArray item = items.optJSONArray(i);
                int id = item.optInt(0, 0);
                int bookId = item.optInt(1, 0);
                int unitId = item.optInt(2, 0);
                String unitName = item.optString(3, "");
                String pageTitle = item.optString(4, "");
                String coverUrl = item.optString(5, "");
                // Columns read for the page: 4 title, 8 page image, 9 word lines, 10
                // "##"-separated spellings, 12 audio URL, 13 "##"-separated translations.
                String pageUrl = item.optString(8, "");
                String words = item.optString(9, "");
                String spellings = item.optString(10, "");
                String audioUrl = item.optString(12, "");
                String translations = item.optString(13, "");
                HBContent holder = new HBContent();
                String tag1 = String.valueOf(id);
                String tag2 = String.valueOf(bookId);
                String tag3 = String.valueOf(unitId);
                holder.name = pageTitle;
                // The page image goes to photo, and the audio URL goes to photourl.
                holder.photo = pageUrl;
                holder.photourl = audioUrl;
                holder.scrollout = false;
                ArrayList<HBContent.ExampleBean> words2 = new ArrayList<>();
                String[] split1 = words.split("\r\n");
                String[] split2 = spellings.split("##");
                String[] split3 = translations.split("##");
                // The entry count follows the word lines. Spellings or translations beyond that
                // count are ignored, and missing ones stay "".
                for (j = 0; j < split1.length; j++) {
                    String str = split1[j];
                    int idx = str.indexOf("##");
                    String meaning = "";
                    String spelling = "";
                    String translation = "";

                    if (j < split2.length) {
                        String s = split2[j];
                        // Pieces of 3 characters or fewer are treated as empty. Example: "ab"
                        // gives "", while "abcd" is kept.
                        if (s.length() > 3) {
                            spelling = s;
                        }
                    }
                    if (j < split3.length) {
                        String s = split3[j];
                        if (s.length() > 3) {
                            translation = s;
                        }
                    }
                    String word;
                    // Splits at the first "##". Example: "cat##a pet" gives word "cat" and meaning
                    // "a pet". "cat" alone gives meaning "".
                    if (idx >= 0) {
                        word = str.substring(0, idx);
                        meaning = str.substring(idx + 2);
                    } else {
                        word = str; // no meaning part
                    }
                    HBContent.ExampleBean entry = new HBContent.ExampleBean();
                    entry.en = word;
                    entry.zh = meaning;
                    // The spelling piece is stored in mp3 and the translation piece in mp3url.
                    entry.mp3 = spelling;
                    entry.mp3url = translation;
                    entry.score = 0;
                    entry.if_recording = false;
                    entry.if_recorded = false;
                    entry.if_playing_record = false;
                    entry.if_scoreed = false;
                    words2.add(entry);
                }
                holder.example = words2;
                pages.add(holder);
                // Inflated with no parent; HbPagerAdapter receives these views in pageViews.
                View pageView = getLayoutInflater().inflate(R.layout.item_hbpage, null);
                pageView.setTag(holder);
                pageViews.add(pageView);
            }
            if (pages.size() > 0) {
                HBContent itemHolder = (HBContent) pages.get(0);
                String title = itemHolder.name + "/" + pages.size();
                titleView.setText(title);
                HbPagerAdapter adapter = new HbPagerAdapter(this, pageViews);
                pager.setAdapter(adapter);
                BannerPageChangeListener pageChangeListener = new BannerPageChangeListener(2, this);
                pager.addOnPageChangeListener(pageChangeListener);
                // A fresh load always opens on page 0 and ignores the saved position.
                pageChangeListener.onPageSelected(0);
                HBContent firstHolder = (HBContent) pages.get(0);
                if (firstHolder != null) {
                    AudioHolder audioHolder = firstHolder.textadapter;
                    if (audioHolder != null) {
                        // Plays the first page's audio only if its holder already has a
                        // textadapter at this point.
                        audioHolder.playCurrent();
                        return;
                    }
                }
            } else {
                // An empty response shows a short toast and builds no pager.
                Toast.makeText(activity, "内容整理中...", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
