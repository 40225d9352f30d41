/*
 * Shows the picture-book grid for the app-wide book. onViewCreated sets the column count and a
 * cell height, then makes sure the book's local image folder exists. Next it sends request 134
 * carrying that book id. handleResult turns each returned row into an HBBookData. It then hands
 * the list to a UnitListAdapter and installs a click dispatcher. If the folder cannot be created,
 * no request is sent and the grid stays empty.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.HBBookData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

// fragment_hbhome.xml
public class hbHome extends MainFragment {
    /**
     * Local image folder for the current book: the files dir, "/book", the app-wide book id and
     * "/img/". onViewCreated creates it before the request is sent.
     */
    public String imageDir;
    public GridView bookGrid;
    /**
     * Cell height in pixels: screen width minus margins, divided by the column count, then scaled
     * by 1.414.
     */
    public int itemHeight;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "HBHome";
        View rootView = inflater.inflate(R.layout.fragment_hbhome, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "绘本故事");
        bookGrid = (GridView) rootView.findViewById(R.id.gvHBbook);
        // Tablets get 3 columns and other devices 2. The same count divides the usable width in
        // the height formula below.
        int numColumns = BitmapUtils.isTablet(MainApp.instance) ? 3 : 2;
        bookGrid.setNumColumns(numColumns);
        // Worked example: with 1000 px in MainApp.screenWidth, 2 columns and 1 dp = 2 px, this
        // gives ((1000 - 32) / 2 - 8) * 1.414 = 673 px. The 1.414 factor makes each cell about
        // 1.414 times as tall as it is wide.
        itemHeight = (int) (((MainApp.screenWidth - BitmapUtils.dpToPx(MainApp.instance, 16f)) / numColumns - BitmapUtils.dpToPx(MainApp.instance, 4f)) * 1.414);

        imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");

        File file = new File(imageDir);
        // A folder that is missing and cannot be created ends setup here, so the request below is
        // never sent.
        if (!file.exists() && !file.mkdirs()) {
            return;
        }

        ApiRequestTask task = new ApiRequestTask(activity);
        // funcid 134 matches the id that handleResult checks. marketid and groupid are fixed
        // values.
        HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(134), "marketid", "E");
        params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        params.put("groupid", "1");
        // Runs after the last put, so the map it receives already holds all four parameters.
        task.signAndSerialize(params);
        task.requestType = 1;
        task.url = "https://app.readingapp.example/v3/bookdata/bookinbook";
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
    }

    // Handles the response to request 134 (the list of picture books)
    @Override
    public final void handleResult(int requestId, String result, JSONArray items, String message) {
        // Other request ids, and a null items array, are ignored without any message.
        if (requestId == 134 && items != null) {

            ArrayList<HBBookData> storyItems = new ArrayList<HBBookData>();
            for (int i = 0; i < items.length(); i++) {
                // Each row is a JSON array read by position: 0 id, 1 title, 3 photo, 4 cover URL.
                // A missing cell falls back to 0 or "".
                JSONArray item = items.optJSONArray(i);
                int id = item.optInt(0, 0);
                String title = item.optString(1, "");
                String englishTitle = item.optString(2, "");
                String photo = item.optString(3, "");
                String coverUrl = item.optString(4, "");
                HBBookData storyItem = new HBBookData();
                storyItem._id = id;
                storyItem.name = title;
                storyItem.photo = photo;
                storyItem.photourl = coverUrl;
                storyItems.size();
                storyItems.add(storyItem);
            }
            // An empty list shows a long toast and leaves the grid as it was. A non-empty one
            // replaces the adapter and click listener each time a response arrives.
            if (storyItems.size() > 0) {
                UnitListAdapter adapter = new UnitListAdapter(this, getActivity(), storyItems);
                bookGrid.setAdapter(adapter);
                bookGrid.setOnItemClickListener(new ItemClickDispatcher(28, this));
            } else {
                Toast.makeText(getActivity(), "内容整理中...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
