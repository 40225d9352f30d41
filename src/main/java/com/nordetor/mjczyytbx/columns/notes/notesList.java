/*
 * Shows the study-note titles of the current unit. The notes are kept on the shared
 * unitInfo.m_noteslist. If that list already has entries it is shown at once. If not, a waiting
 * popup appears, an empty list is created, and a request with funcid 145 is sent for the unit.
 * handleResult adds one title/HTML map per reply row, shows the notes and closes the popup. When
 * the unit has exactly one note, showNotes opens it directly instead of showing a one-row list.
 */
package com.nordetor.mjczyytbx.columns.notes;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.ModeViewBinder;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;

public class notesList extends MainFragment {

    public ListView notesListView;
    /**
     * Captured once when the fragment is constructed, so this instance keeps working on that unit
     * even if m_CurrentUnit is reassigned later.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles("学霸笔记", unitInfo.unitname);

        notesListView = rootView.findViewById(R.id.lvSectionlist);

        if (unitInfo.m_noteslist != null && unitInfo.m_noteslist.size() > 0)
            showNotes();
        else {
            // popupWindow is the inherited field that handleResult and onDestroyView both check
            // and clear, so the waiting popup is closed by whichever runs first.
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
            popupWindow.setContentView(popupView);

            Window window = requireActivity().getWindow();
            popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);

            // The list is created before the request so handleResult can append to it. If no rows
            // arrive, it stays empty but non-null, and the next visit sees size 0 and requests
            // again.
            unitInfo.m_noteslist = new ArrayList<HashMap<String,Object>>();
            ApiRequestTask nTask = new ApiRequestTask(activity);
            HashMap<String, String> map = StringUtils.mapOf("funcid", String.valueOf(145));
            map.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
            nTask.signAndSerialize(map);
            nTask.requestType = 1;
            // The reply is expected under task ID 145, matching the funcid above.
            nTask.url = "https://app.nordetor.cn/v3/bookdata/XBNotes";
            nTask.executeOnExecutor(ApiRequestTask.cachedExecutor);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "NotesList";
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    @Override
    public final void handleResult(int taskID, String status, JSONArray data, String cid) {
        if (taskID == 145) {
            if (data != null) {
                // Each row holds [title, HTML]; missing cells become "". The maps use the keys
                // NoteTitle and NoteData, which notesMain reads back.
                for (int i = 0; i < data.length(); i++) {
                    JSONArray item = data.optJSONArray(i);

                    HashMap<String, Object> video = new HashMap<String, Object>(StringUtils.mapOf("NoteTitle", item.optString(0, ""),"NoteData",item.optString(1, "")));
                    unitInfo.m_noteslist.add(video);
                }

                // The notes are shown only when data arrived, but the popup is dismissed in both
                // cases.
                showNotes();
            }

            if(popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    public final void showNotes() {
        // a single note is opened directly
        if(unitInfo.m_noteslist.size() == 1) {
            unitInfo.StudyingIndex = 0;
            activity.navController.navigate(R.id.id_notesmain);
            return;
        }

        // SimpleAdapter binds each map's NoteTitle value to tvSectionName in item_simplesection.
        // An empty list gives an empty ListView, not a toast.
        SimpleAdapter notesAdapter = new SimpleAdapter(activity, unitInfo.m_noteslist, R.layout.item_simplesection, new String[]{"NoteTitle"}, new int[]{R.id.tvSectionName});
        notesAdapter.setViewBinder(new ModeViewBinder(3));
        notesListView.setAdapter(notesAdapter);
        notesListView.setOnItemClickListener(new ItemClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Closes a popup that is still waiting when the view is torn down, so it does not stay on
        // screen without its view.
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
