/*
 * Shows the list of key sentence patterns for the current unit and fetches that list from the
 * server on first use. The unit is captured when the fragment is constructed. onViewCreated binds
 * an adapter to the unit's pattern list if it already has entries. Otherwise it shows a centred
 * waiting popup, resets the list and sends a funcid 150 request for the unit. handleResult parses
 * the funcid 150 reply into PatternData rows appended to that same list, binds the adapter and
 * dismisses the popup, and because the list lives on the shared unit object, later visits reuse it
 * without a new request.
 */
package com.nordetor.mjczyytbx.columns.pattern;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.PatternData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.OrderListAdapter;
import unnamed.StringUtils;

public class patternList extends MainFragment {


    /**
     * Read once when the fragment object is created, so a later change of the current unit does
     * not affect this instance; it may be null, which onViewCreated checks.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public ListView sectionList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "PatternList";
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The waiting popup can still be showing if the view is torn down before the reply
        // arrives; clearing the field here also makes handleResult skip its own dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Without a unit there is nothing to list, so the method shows an error toast and returns
        // before the base class setup runs.
        if (unitInfo == null) {
            Toast.makeText(getActivity(), "单元信息出错。", Toast.LENGTH_LONG).show();
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles("重点句型", unitInfo.unitname);

        sectionList = rootView.findViewById(R.id.lvSectionlist);

        // Null and empty both count as not loaded yet; a non-empty list from an earlier visit is
        // shown without contacting the server.
        if (unitInfo.m_patternlist == null || unitInfo.m_patternlist.size() <= 0) {
            //请求服务器获取句型列表
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View menuView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(menuView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);


            // The list is replaced by a fresh empty one so handleResult always appends into a
            // non-null list that starts empty.
            if (unitInfo.m_patternlist !=null) {
                unitInfo.m_patternlist.clear();
                unitInfo.m_patternlist.trimToSize();
                unitInfo.m_patternlist = null;
            }
            unitInfo.m_patternlist = new ArrayList<>();

            ApiRequestTask requestTask = new ApiRequestTask(activity);
            // funcid 150 is the same value handleResult checks, which ties this request to its
            // reply.
            HashMap<String, String> params2 = StringUtils.mapOf("funcid", String.valueOf(150));
            params2.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
            requestTask.signAndSerialize(params2);
            requestTask.requestType = 1;
            requestTask.url = "https://app.example/v3/Lesson/patternlist";
            requestTask.executeOnExecutor(ApiRequestTask.cachedExecutor);

        }else {
            //加载句型列表
            final OrderListAdapter videoOrderListAdapter = new OrderListAdapter(activity, unitInfo.m_patternlist, 4);
            // The mode value 4 is passed to both the adapter and the click listener, matching the
            // binding done in handleResult.
            sectionList.setAdapter(videoOrderListAdapter);
            sectionList.setOnItemClickListener(new ItemClickListener(this, 4));
        }
    }


    @Override
    public void handleResult(int funcid, String result, JSONArray jsonData, String name) {
        // Replies for other funcids are ignored entirely, including the popup, which stays as it
        // is for them.
        if (funcid == 150) {
            if (jsonData != null) {
                for (int i = 0; i < jsonData.length(); i++) {
                    PatternData pattern = new PatternData();
                    // Each element is itself an array whose positions 0 to 12 map to the pattern
                    // fields; any missing position falls back to 0 or an empty string, so a row
                    // holding only an id and a sentence still yields a pattern with empty audio,
                    // photo and media names and mediatype 0.
                    JSONArray dataArray = jsonData.optJSONArray(i);
                    pattern._id = dataArray.optInt(0, 0);
                    pattern.pattern = dataArray.optString(1, "");
                    pattern.patterncn = dataArray.optString(2, "");
                    pattern.audio = dataArray.optString(3, "");
                    pattern.audiourl = dataArray.optString(4, "");
                    pattern.photo = dataArray.optString(5, "");
                    pattern.photoUrl = dataArray.optString(6, "");
                    pattern.mediatype = dataArray.optInt(7, 0);
                    pattern.media = dataArray.optString(8, "");
                    pattern.mediaUrl = dataArray.optString(9, "");
                    pattern.mediaen = dataArray.optString(10, "");
                    pattern.mediazh = dataArray.optString(11, "");
                    pattern.notes = dataArray.optString(12, ""); //html格式细化注释
                    unitInfo.m_patternlist.add(pattern);
                }

                // An empty reply array leaves the list empty and gets a short toast instead of an
                // adapter; a null array gets a different toast.
                if (unitInfo.m_patternlist.size() > 0) {
                    //载入列表
                    final OrderListAdapter videoOrderListAdapter = new OrderListAdapter(activity, unitInfo.m_patternlist, 4);
                    sectionList.setAdapter(videoOrderListAdapter);
                    sectionList.setOnItemClickListener(new ItemClickListener(this, 4));
                } else {
                    Toast.makeText(activity, "内容整理中...", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "未获取到句型！", Toast.LENGTH_SHORT).show();
            }

            // Dismissed on every funcid 150 reply, whether or not any patterns arrived.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

}
