/*
 * Lists the videos of the current unit held by MainApp.adController. When the unit already has
 * videos they are shown at once; otherwise a centered waiting popup appears, the list is reset to
 * an empty ArrayList, and a request tagged 80 is sent with the book id and unit id. handleResult
 * fills the list from that reply, shows it and dismisses the popup, which onDestroyView also
 * dismisses if the view goes first.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.MainFragment;
import unnamed.ItemClickListener;
import unnamed.ModeViewBinder;

public class videoList extends MainFragment {
    public ListView sectionList;

    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    @Override
    public final void handleResult(int apicall, String errmsg, JSONArray datalist, String apireply) {

        // Matches the tag passed to getVideoList in onViewCreated.
        if (apicall == 80) {

            if (datalist != null) {
                BookInfo.UnitInfo unit = unitInfo;
                for (int i = 0; i < datalist.length(); ++i) {
                    JSONArray data = datalist.optJSONArray(i);

                    int videoid = data.optInt(0, 0);
                    String videoname = data.optString(1, "");
                    String filename = data.optString(2, "");
                    String fileurl = data.optString(3, "");
                    int mediatype = data.optInt(4, 0);
                    String script = data.optString(5, "");
                    int part = data.optInt(6, 0);
                    String subname = data.optString(7, "");
                    int parentid = data.optInt(8, 0);

                    // entries past the free count are locked (0) unless the user has wider access
                    int usertype = MainApp.adPaused ? 102 : (MainApp.adController.m_actived ? 101 : ((i < unit.freecount) ? 1 : 0));
                    HashMap<String, Object> videoItem = new HashMap<>();
                    // Values are kept as boxed ints; this list is not written to preferences in
                    // this fragment.
                    videoItem.put("VideoID", videoid);
                    videoItem.put("VideoName", videoname);
                    videoItem.put("SubName", subname);
                    videoItem.put("FileName", filename);
                    videoItem.put("FileURL", fileurl);
                    videoItem.put("MediaType", mediatype);
                    videoItem.put("UserType", usertype);
                    videoItem.put("Script", script);
                    videoItem.put("Part", part);
                    // The list was replaced by a fresh ArrayList before the request, so rows land
                    // in an empty list.
                    unit.m_videolist.add(videoItem);

                }
                showVideoList();
            }
            // Dismissed whether or not datalist was null, so a reply without data still removes
            // the waiting popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "VideoList";
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BookInfo.UnitInfo unit = unitInfo;
        // With no current unit it shows an error toast and returns before super.onViewCreated, so
        // the title and list view are never set up.
        if (unit == null) {
            Toast.makeText(getActivity(), "单元信息出错。", Toast.LENGTH_LONG).show();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("视频学习", unit.unitname);
        sectionList = rootView.findViewById(R.id.lvSectionlist);

        // A non-empty list from an earlier load is reused without a new request.
        if (unit.m_videolist != null && unit.m_videolist.size() > 0) {
            showVideoList();
        } else {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View view11 = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(view11);
            View rootView11 = requireActivity().getWindow().getDecorView();
            popupWindow.showAtLocation(rootView11, Gravity.CENTER, 0, 0);

            // Clearing and trimming drop the old entries before the field gets the new empty list
            // that handleResult fills.
            if (unit.m_videolist != null) {
                unit.m_videolist.clear();
                unit.m_videolist.trimToSize();
                unit.m_videolist = null;
            }
            unit.m_videolist = new ArrayList<>();

            // The first argument is the reply tag that handleResult checks for.
            new ApiRequestTask(activity).getVideoList(String.valueOf(80), String.valueOf(MainApp.adController.m_BookID), String.valueOf(unit._id));
        }

    }

    /**
     * The same three keys map to the row container and the two text views; ModeViewBinder(4) and
     * ItemClickListener(this, 8) are set on adapter and list.
     */
    public final void showVideoList() {
        String[] from = {"UserType", "VideoName", "SubName"};
        int[] to = {R.id.rlSection, R.id.tvSectionName, R.id.tvSubName};

        SimpleAdapter adapter = new SimpleAdapter(activity, unitInfo.m_videolist, R.layout.item_videosection, from, to);
        adapter.setViewBinder(new ModeViewBinder(4));
        sectionList.setAdapter(adapter);
        sectionList.setOnItemClickListener(new ItemClickListener(this, 8));
    }

}
