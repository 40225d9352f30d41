/*
 * Lists the videos of the current unit held on MainApp.adController's m_CurrentUnit. When the view
 * is created, the cached m_videolist is reused unless it is missing or empty or m_videobookrefresh
 * is set. Otherwise a centred waiting popup is shown, the list is replaced with an empty one and
 * an ApiRequestTask is sent with funcid 105. handleResult's case 105 turns each positional row of
 * the response into a map, appends it to the list, clears the refresh flag and binds the list to
 * the ListView. The popup is dismissed in that case and again in onDestroyView.
 */
package com.nordetor.mjczyytbx.columns.video;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.ModeViewBinder;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;

public class favoriteList extends MainFragment {
    public ListView sectionListView;
    public TextView tipsText;

    /**
     * Captured when the fragment is built; the list lives on this shared unit object, so it
     * outlives the fragment's view and can be reused the next time it is created.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageName = "FavoriteList";
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public final void handleResult(int i, String s, JSONArray array, String s1) {
        switch (i) {
            case 105: {
                // The tip is shown first and hidden only once the list holds at least one item, so
                // an empty, null or malformed response leaves it visible.
                tipsText.setVisibility(View.VISIBLE);
                if (array != null) {
                    array.optInt(0, 0);
                    array.optInt(1, 20);
                    // Rows are parsed only when the array at position 4 exists and both counts at
                    // positions 2 and 3 are positive.
                    int dataCount = array.optInt(2, 0);
                    int pageCount = array.optInt(3, 0);
                    JSONArray dataArray = array.optJSONArray(4);
                    if (dataArray != null && dataCount > 0 && pageCount > 0) {
                        for (int i1 = 0; i1 < dataArray.length(); i1++) {
                            JSONArray itemArray = dataArray.optJSONArray(i1);
                            // Each row is a positional array; any missing field falls back to 0 or
                            // an empty string.
                            int videoId = itemArray.optInt(0, 0);
                            String videoName = itemArray.optString(1, "");
                            String fileName = itemArray.optString(2, "");
                            String fileUrl = itemArray.optString(3, "");
                            int mediaType = itemArray.optInt(4, 0);
                            String script = itemArray.optString(5, "");
                            int part = itemArray.optInt(6, 0);
                            String subName = itemArray.optString(7, "");
                            String addTime = itemArray.optString(8, "");
                            // Precedence is adPaused (102), then m_actived (101), then the first
                            // freecount rows of this response (1), else 0; with freecount 3 and
                            // both flags false, rows 0–2 get 1 and row 3 onward gets 0.
                            int userType = 0;
                            if (MainApp.adPaused) userType = 102;
                            else {
                                if (MainApp.adController.m_actived) userType = 101;
                                else if (i1 < unitInfo.freecount) userType = 1;
                            }
                            // UserType, VideoName and SubName are the keys populateList binds, so
                            // renaming them here breaks the display; the other entries ride along
                            // in the same map.
                            HashMap<String, Object> videoItem = new HashMap<>();
                            videoItem.put("VideoID", videoId);
                            videoItem.put("VideoName", videoName);
                            videoItem.put("SubName", subName);
                            videoItem.put("FileName", fileName);
                            videoItem.put("FileURL", fileUrl);
                            videoItem.put("MediaType", mediaType);
                            videoItem.put("UserType", userType);
                            videoItem.put("Script", script);
                            videoItem.put("Part", part);
                            videoItem.put("AddTime", addTime);
                            // Appending is safe because onViewCreated replaces the list with an
                            // empty one before each request.
                            unitInfo.m_videolist.add(videoItem);
                        }

                        // Cleared only after rows were parsed, so the next onViewCreated reuses
                        // this list instead of fetching again.
                        MainApp.adController.m_videobookrefresh = false;
                        if (unitInfo.m_videolist.size() > 0) {
                            tipsText.setVisibility(View.GONE);
                            populateList();
                        }
                    }

                }
                // Dismissed for any 105 result, even a null array, so the waiting popup does not
                // stay up after a failed load.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                break;
            }
            default:
                break;
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Keeps the popup from staying attached to the activity's window after this fragment's
        // view is gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(null, unitInfo.unitname);

        sectionListView = rootView.findViewById(R.id.lvSectionlist);
        tipsText = rootView.findViewById(R.id.tvTips);
        tipsText.setVisibility(View.GONE);

        boolean isLoaded = false;
        // The list counts as loaded only when it exists, is non-empty and no refresh is pending.
        if (unitInfo.m_videolist != null && unitInfo.m_videolist.size() > 0) {
            if (MainApp.adController.m_videobookrefresh)
                isLoaded = false;
            else
                isLoaded = true;
        }

        if (!isLoaded) {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable, so the popup takes input while it is showing.
            popupWindow.setFocusable(true);
            View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(popupView);
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            // Clearing the old list also empties it for any other holder of the same reference
            // before it is replaced.
            if (unitInfo.m_videolist != null) {
                unitInfo.m_videolist.clear();
                unitInfo.m_videolist.trimToSize();
                unitInfo.m_videolist = null;
            }

            unitInfo.m_videolist = new ArrayList<>();
            MainApp.adController.m_CurrentUnit.StudyingPage = 1;

            ApiRequestTask task = new ApiRequestTask(activity);
            // handleResult acts on result id 105, the same number as this funcid; pageindex and
            // pagesize are both sent as "0".
            HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(105));
            params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            params.put("pageindex", "0");
            params.put("pagesize", "0");
            task.signAndSerialize(params);

            task.requestType = 1;
            task.url = "https://api.example/v3/userdata/videobook";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        } else {
            populateList();
        }

    }

    public final void populateList() {
        // SimpleAdapter pairs keys and view ids by position (UserType to rlSection, VideoName to
        // tvSectionName, SubName to tvSubName); a new adapter is built on each call from the whole
        // list as it stands.
        SimpleAdapter adapter = new SimpleAdapter(activity, unitInfo.m_videolist, R.layout.item_videosection, new String[]{"UserType", "VideoName", "SubName"}, new int[]{R.id.rlSection, R.id.tvSectionName, R.id.tvSubName});
        adapter.setViewBinder(new ModeViewBinder(1));
        sectionListView.setAdapter(adapter);
        sectionListView.setOnItemClickListener(new ItemClickDispatcher(24, this));
    }
}
