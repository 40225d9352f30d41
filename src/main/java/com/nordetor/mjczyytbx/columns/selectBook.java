/*
 * A fragment for choosing a textbook: onViewCreated makes sure a folder under the app files
 * directory exists, requests the category list with function id 61, and sets up a grid of books
 * whose column count depends on whether the device is a tablet. Server replies come back through
 * handleResult. Id 61 rows become tabs, and id 62 rows refill the books list the grid adapter
 * shows. Both lists are created in onViewCreated, so handleResult depends on that having run
 * first.
 */
package com.nordetor.mjczyytbx.columns;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ActivityHolder;
import unnamed.AdvertHolder;
import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ListHolder2;
import unnamed.FunctionGridAdapter;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.TabSelectListener;

public class selectBook extends MainFragment {
    public LinearLayout baseLayout;
    public TabLayout tabLayout;
    public FunctionGridAdapter adapter;
    public String cacheDir;
    public ArrayList<AdvertHolder> books;
    public ArrayList<ListHolder2> categories;
    /**
     * columnCount is kept apart from the grid's actual column count: on tablets it is 2 while the
     * grid shows 4 columns.
     */
    public int columnWidth, columnCount;
    /**
     * Set outside this code; only a 62 reply whose urlSuffix equals it is applied.
     */
    public String requestTag;
    public LayoutInflater inflater;
    @Override
    public void handleResult(int what, String urlSuffix, JSONArray result, String message){
        ListHolder2 category;
        AdvertHolder b;
        JSONArray bookData;
        int idx;
        TabLayout.Tab firstIcsTab;
        if(what==61){
            categories.clear();
            String title = ("");
            category = null;
            idx = 0;
            if(result != null){
                String type;
                // consecutive rows sharing the same first column are grouped into one category
                while(idx < result.length()) {
                    bookData = result.optJSONArray(idx);
                    type = bookData.optString(0, "");
                    String t3 = bookData.optString(1, "");
                    // Rows with an empty first column are skipped. Because title starts empty, the
                    // first non-empty row always opens a new category, so category is set before
                    // items are added. Grouping is only by adjacency: rows A,A,B,A give categories
                    // A(2 items), B(1), A(1), that is, two separate tabs labelled A.
                    if (type.length()>0) {
                        if (!type.equals(title))
                        {
                            category = new ListHolder2();
                            category.items = new ArrayList<>();
                            category.label = type;
                            categories.add(category);
                        }
                        category.items.add(t3);
                        title = type;
                    }
                    idx ++;
                }
            }
            firstIcsTab = null;
            if(categories != null) {
                for (ListHolder2 bookCategory : categories) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(bookCategory.label);
                    tab.setTag(bookCategory);
                    // Only the first tab added is selected at once; a later match below may move
                    // the selection.
                    tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                    if(bookCategory.label.contains("初中")){
                        firstIcsTab = tab;
                    }
                }
                // If several labels contain the text, the last one found is selected, because the
                // loop overwrites firstIcsTab each time.
                if(firstIcsTab!=null){
                    firstIcsTab.select();
                }
            }
        }else if(what==62 && requestTag.equals(urlSuffix)){
            books.clear();
            books.trimToSize();

            if (result != null) {
                idx = 0;
                while(idx < result.length()) {
                    b = new AdvertHolder();
                    b.id = 0;
                    b.url = "";
                    b.name = "";
                    b.note = "";
                    b.label = "";
                    b.text = "";
                    b.level = -1;
                    // Columns 0 to 6 map to id, url, name, note, label, text and level. A short
                    // row keeps the defaults 0, empty string and -1 for the missing fields.
                    bookData = result.optJSONArray(idx);
                    b.id = bookData.optInt(0, 0);
                    b.url = bookData.optString(1, "");
                    b.name = bookData.optString(2, "");
                    b.note = bookData.optString(3, "");
                    b.label = bookData.optString(4, "");
                    b.text = bookData.optString(5, "");
                    b.level = bookData.optInt(6, -1);
                    books.add(b);
                    idx ++;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        pageName = "SelectBook";
        return inflater.inflate(R.layout.fragment_selectbook, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity.setTitles(MainApp.adController.m_BookName, "选择课本");

        baseLayout = rootView.findViewById(R.id.llBase);
        tabLayout = rootView.findViewById(R.id.tlTitle);
        GridView booksView = rootView.findViewById(R.id.gvBooks);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(3, this));
        Paint testPaint = new Paint();
        // Turns 14sp into pixels, adding 0.5 to round; at scaledDensity 3 this gives 42.5.
        float fontSize = 14 * activity.getResources().getDisplayMetrics().scaledDensity + 0.5f;
        testPaint.setTextSize(fontSize);
        testPaint.getFontMetrics();

        cacheDir = StringUtils.concat(new StringBuilder(), MainApp.filesDir, "/app/");
        File targetDirFile = new File(cacheDir);

        if (!targetDirFile.exists()) {
            // If the folder cannot be made, setup stops here: no category request is sent, and
            // books, adapter and the grid's columns are left unset.
            if(!targetDirFile.mkdirs()){
                return;
            }
        }
        categories = new ArrayList<>();
        ApiRequestTask nt = new ApiRequestTask(activity);
        // This id must match the what==61 branch in handleResult for the reply to build tabs.
        String funcId = String.valueOf(61);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("funcid", funcId);
        requestParams.put("marketid", "E");
        nt.signAndSerialize(requestParams);
        nt.requestType = 1;
        nt.url = "https://api.example/v3/bookdata/getbooktype";
        nt.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);

        books = new ArrayList<>();
        adapter = new FunctionGridAdapter(this, 2);
        booksView.setAdapter(adapter);
        booksView.setOnItemClickListener(new ActivityHolder(this));

        int scrWidth = MainApp.screenWidth;
        int colCount;
        if(BitmapUtils.isTablet(MainApp.instance)){
            columnCount = 2;
            colCount = 4;
        }
        else{
            columnCount = 3;
            colCount = 3;
        }
        scrWidth = scrWidth - BitmapUtils.dpToPx(MainApp.instance,16);
        // Example on a phone 1080 px wide at density 3: 1080 − 48 = 1032, integer-divided by 3
        // gives 344, minus 12 gives 332, times 1.414 gives 469.4, truncated to 469.
        columnWidth = (int) (1.414 * (scrWidth / colCount - BitmapUtils.dpToPx(MainApp.instance,4)));
        booksView.setNumColumns(colCount);
    }
}
