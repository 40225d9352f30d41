/*
 * Lists the selected picture book's words and links to the study and game screens. On the first
 * view it fetches the words with request 135 tagged "wd". handleResult turns each row into an
 * HBWord with a cleaned meaning and binds the list to an OrderListAdapter. The word list stays on
 * the fragment across view recreation. When it is non-empty, onViewCreated rebinds it directly
 * without a new request.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.OrderListAdapter;
import unnamed.HbGameClickListener;
import unnamed.HuibenWordClickListener;
import com.nordetor.mjczyytbx.userdata.HBWord;
import unnamed.WordListNavClickListener;

// fragment_hbword_list.xml
public class hbWordList extends MainFragment {
    public ListView wordList;
    /**
     * HBWord entries from the last successful response. They outlive the fragment's view.
     */
    public ArrayList words;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "HBWordlist";
        View rootView = inflater.inflate(R.layout.fragment_hbword_list, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(DataSave.hb_select_bookname, "绘本单词");
        wordList = (ListView) rootView.findViewById(R.id.lvWordlist);
        TextView titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        Button playButton = (Button) rootView.findViewById(R.id.btPlay);
        Button studyButton = (Button) rootView.findViewById(R.id.btStudy);
        titleView.setText("单词趣背");
        rootView.findViewById(R.id.ivBack).setOnClickListener(new WordListNavClickListener(this));
        studyButton.setOnClickListener(new HuibenWordClickListener(this));
        playButton.setOnClickListener(new HbGameClickListener(this));
        // Refetches when nothing is cached, and also when a previous response held no words.
        if (words == null || words.size() == 0) {
            ApiRequestTask task = new ApiRequestTask(activity);
            // Same request id as the page screen, tagged "wd" instead of "hb".
            task.getHbWords(String.valueOf(135), String.valueOf(DataSave.hb_select_bookid), "wd");
            return;
        }

        {
            OrderListAdapter adapter = new OrderListAdapter(activity, words, 3);
            wordList.setAdapter(adapter);
            wordList.setOnItemClickListener(new ItemClickDispatcher(29, this));
            return;
        }
    }

    @Override
    public final void handleResult(int requestId, String result, JSONArray items, String message) {
        // A null items array gets its own toast, separate from the empty-list case.
        if (requestId == 135) {
            if (items != null) {
                words = new ArrayList();
                for (int i = 0; i < items.length(); i++) {
                    JSONArray item = items.optJSONArray(i);
                    // Columns 0 and 1 are read and their values discarded. The word id comes from
                    // column 2.
                    item.optInt(0, 0);
                    item.optInt(1, 0);
                    int id = item.optInt(2, 0);
                    String word = item.optString(4, "");
                    String meaning = item.optString(5, "");
                    String example = item.optString(6, "");
                    String extra = item.optString(7, "");
                    String sound = item.optString(8, "");
                    String imageUrl = item.optString(11, "");
                    String audioUrl = item.optString(12, "");
                    // Cleans the meaning: every "#" is removed, "<br>" becomes two spaces, and
                    // "<i>" and "</i>" are removed. Example: "<i>n.</i> cat#<br>pet" becomes "n.
                    // cat  pet".
                    String meaning2 = meaning.replace("#", "");
                    String meaning3 = meaning2.replace("<br>", "  ");
                    String meaning4 = meaning3.replace("<i>", "").replace("</i>", "");
                    HBWord entry = new HBWord();
                    entry.word_id = id;
                    entry.worden = word;
                    entry.wordzh = meaning4;
                    // Field mapping as stored: column 6 goes to phonetic, 7 to photo, 8 to audio,
                    // 11 to photourl and 12 to audiourl.
                    entry.phonetic = example;
                    entry.audio = sound;
                    entry.photo = extra;
                    entry.audiourl = audioUrl;
                    entry.photourl = imageUrl;
                    words.size();
                    words.add(entry);
                }
                // An empty but non-null response leaves words as an empty list, so the next
                // onViewCreated requests again.
                if (words.size() > 0) {
                    OrderListAdapter adapter = new OrderListAdapter(activity, words, 3);
                    wordList.setAdapter(adapter);
                    wordList.setOnItemClickListener(new ItemClickDispatcher(29, this));
                    return;
                } else {
                    Toast.makeText(activity, "内容整理中...", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Shown when the response carries no items array. Any earlier words list is kept
                // unchanged.
                Toast.makeText(activity, "未获取到单词！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
