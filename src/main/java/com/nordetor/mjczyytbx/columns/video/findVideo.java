/*
 * Search page for videos: on creation it restores the last query and its result list from the
 * shared preferences file "YSMJFiles" and shows them. handleResult appends the rows of a reply
 * tagged 107 to the current unit's video list, shows the list or a tip when it is empty, and saves
 * query and list back under the same keys. Both paths write into m_videolist of the unit held by
 * MainApp.adController, so other screens reading that unit see the same list. Query and clear
 * buttons get their listener objects once the views are bound.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.FindVideoClearListener;
import unnamed.FindVideoClickListener;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.ModeViewBinder;
import unnamed.StringUtils;

public class findVideo extends MainFragment {
    public Button clearButton;
    public EditText searchInput;
    public String searchText;
    public View splitView;
    public TextView tipsView;
    public ListView sectionList;
    /**
     * Read once when the fragment is constructed; a later reassignment of m_CurrentUnit does not
     * change which unit this fragment fills.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    @Override
    public final void handleResult(int apicall, String errmsg, JSONArray datalist, String apireply) {
        // Only replies tagged 107 are handled; any other code leaves the list and the waiting
        // popup untouched.
        if (apicall == 107) {
            if (datalist != null) {
                BookInfo.UnitInfo unit = unitInfo;
                for (int i = 0; i < datalist.length(); ++i) {
                    JSONArray data = datalist.optJSONArray(i);
                    // Each row is a positional array: id, name, file name, URL, media type,
                    // script, part, sub name; a missing slot falls back to 0 or the empty string.
                    int videoid = data.optInt(0, 0);
                    String videoname = data.optString(1, "");
                    String filename = data.optString(2, "");
                    String fileurl = data.optString(3, "");
                    int mediatype = data.optInt(4, 0);
                    String script = data.optString(5, "");
                    int part = data.optInt(6, 0);
                    String subname = data.optString(7, "");

                    // entries past the free count are locked (0) unless the user has wider access
                    int usertype = MainApp.adPaused ? 102 : (MainApp.adController.m_actived ? 101 : ((i < unit.freecount) ? 1 : 0));
                    HashMap<String, Object> videoItem = new HashMap<String, Object>();
                    // Numbers are stored as strings, so when onViewCreated parses the cached JSON
                    // back into Object values the entries hold the same string forms.
                    videoItem.put("VideoID", String.valueOf(videoid));
                    videoItem.put("VideoName", videoname);
                    videoItem.put("SubName", subname);
                    videoItem.put("FileName", filename);
                    videoItem.put("FileURL", fileurl);
                    videoItem.put("MediaType", String.valueOf(mediatype));
                    videoItem.put("UserType", String.valueOf(usertype));
                    videoItem.put("Script", script);
                    videoItem.put("Part", String.valueOf(part));

                    // Rows are appended to whatever m_videolist already holds, including entries
                    // restored from the cache.
                    unit.m_videolist.add(videoItem);

                }

                if (unit.m_videolist.size() > 0) {
                    tipsView.setVisibility(View.GONE);
                    showVideoList();
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                }

                // Writing under the keys read in onViewCreated lets the next visit redisplay this
                // search without a request; apply writes in the background.
                SharedPreferences.Editor sp = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
                sp.putString("FindSongString", searchText);
                sp.putString("FindSongList", new Gson().toJson(unit.m_videolist));
                sp.apply();

            }
            // The popup is dismissed even when datalist is null, so a reply without data still
            // clears it.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "FindVideo";
        return inflater.inflate(R.layout.fragment_findvideo, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a waiting popup from outliving the view when the fragment is torn
        // down before a reply arrives.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(null, "查找视频");
        sectionList = rootView.findViewById(R.id.lvSectionlist);
        tipsView = rootView.findViewById(R.id.tvTips);
        clearButton = rootView.findViewById(R.id.btClear);
        splitView = rootView.findViewById(R.id.vvSplit);
        searchInput = rootView.findViewById(R.id.edInput);
        Button queryButton = rootView.findViewById(R.id.btQuery);

        // The tip starts hidden and is only shown when a restored query has no rows.
        tipsView.setVisibility(View.GONE);

        SharedPreferences shfs = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        searchText = shfs.getString("FindSongString", "");
        String m_videolistJson = shfs.getString("FindSongList", "");
        // An empty stored string means nothing was cached, so the unit's current list is kept as
        // it is.
        if (!TextUtils.isEmpty(m_videolistJson)) {
            Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType();
            unitInfo.m_videolist = new Gson().fromJson(m_videolistJson, type);
        }

        // A stored query restores the input text and shows the clear button and divider; without
        // one both are hidden and no list is shown.
        if (!TextUtils.isEmpty(searchText)) {
            searchInput.setText(searchText);
            clearButton.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.VISIBLE);
            if (unitInfo.m_videolist != null && unitInfo.m_videolist.size() > 0) {
                tipsView.setVisibility(View.GONE);
                showVideoList();
            } else {
                tipsView.setVisibility(View.VISIBLE);
            }
        } else {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        }

        queryButton.setOnClickListener(new FindVideoClickListener(this));
        clearButton.setOnClickListener(new FindVideoClearListener(this));
    }

    /**
     * The adapter binds m_videolist itself, mapping UserType to the row container and the two
     * names to text views, with ModeViewBinder(2) as binder and ItemClickDispatcher(25, this) for
     * taps.
     */
    public final void showVideoList() {
        String[] from = {"UserType", "VideoName", "SubName"};
        int[] to = {R.id.rlSection, R.id.tvSectionName, R.id.tvSubName};

        SimpleAdapter adapter = new SimpleAdapter(activity, unitInfo.m_videolist, R.layout.item_videosection, from, to);
        adapter.setViewBinder(new ModeViewBinder(2));
        sectionList.setAdapter(adapter);
        sectionList.setOnItemClickListener(new ItemClickDispatcher(25, this));
    }

}
