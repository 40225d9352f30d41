/*
 * Requests the units of book 511 with funcid 120, turns the returned rows into SmallUnitData
 * entries and lists them with an ItemClickDispatcher. onViewCreated sends the request only when
 * units is null or empty; otherwise it shows the list already held in the field. handleResult
 * fills units, sets each entry's userType from the MainApp ad flags and drops the final row before
 * display.
 */
package com.nordetor.mjczyytbx.columns.pindu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;
import unnamed.OrderListAdapter;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;

public class PDHome extends MainFragment {
    /**
     * Raw list of SmallUnitData kept on the fragment, so entries from an earlier response are
     * reused when the view is created again.
     */
    public ArrayList units;
    public ListView listView;

    @Override
    public final void handleResult(int i, String s, JSONArray optJSONArray, String s2) {
        // Only result code 120 with a non-null array is handled; any other call leaves units as it
        // was.
        if (i == 120 && optJSONArray != null) {
            units = new ArrayList<>();
            for (int j = 0; j < optJSONArray.length(); j++) {
                JSONArray jsonArray = optJSONArray.optJSONArray(j);
                // Each row is itself an array: index 0 is the id, 1 the unit name, 2 is stored as
                // nameen, 3 as namecn and 4 feeds userType. Missing slots become 0 or an empty
                // string.
                int id = jsonArray.optInt(0, 0);
                String name = jsonArray.optString(1, "");
                String title = jsonArray.optString(2, "");
                String subtitle = jsonArray.optString(3, "");
                int length = jsonArray.optInt(4, 0);

                SmallUnitData pinduItem = new SmallUnitData();
                pinduItem._id = id;
                pinduItem.unitname = name;
                pinduItem.nameen = title;
                pinduItem.namecn = subtitle;
                // adPaused wins over m_actived. Only when both are false does the row decide, so
                // index 4 equal to 0 gives userType 2 and 1 gives 1.
                if (MainApp.adPaused) {
                    pinduItem.userType = 102;
                } else if (MainApp.adController.m_actived) {
                    pinduItem.userType = 101;
                } else {
                    pinduItem.userType = 2 - length;
                }
                units.size();
                units.add(pinduItem);
            }
            // the last entry of the list is not shown
            if (units.size() > 1) {
                // With 5 rows, 4 are shown. With a single row nothing is listed and the toast
                // appears, though that row stays in units.
                units.remove(units.size() - 1);
                OrderListAdapter commonAdapter = new OrderListAdapter(getActivity(), units);
                listView.setAdapter(commonAdapter);
                listView.setOnItemClickListener(new ItemClickDispatcher(8, this));
            } else {
                Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        pageName = "PDHome";
        return inflater.inflate(R.layout.fragment_pinduhome, container,
                false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "自然拼读");
        // Assigned before the request starts because handleResult sets the adapter on this
        // ListView.
        listView = (ListView) rootView.findViewById(R.id.lvPindu);
        if (units == null || units.size() <= 0) {
            ApiRequestTask task = new ApiRequestTask(activity);
            // Matches the code 120 that handleResult checks for.
            String command = String.valueOf(120);
            String bookid = "511";
            HashMap<String, String> params = new HashMap<>();
            params.put("funcid", command);
            params.put("bookid", bookid);
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://app.example/v3/bookdata/smallunit";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor);//执行请求任务
        } else {
            if (units != null && units.size() > 0) {
                OrderListAdapter commonAdapter = new OrderListAdapter(getActivity(), units);
                listView.setAdapter(commonAdapter);
                listView.setOnItemClickListener(new ItemClickDispatcher(8, this));
            } else {
                Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
            }
        }
    }

}
