/*
 * Shows the lessons of the current unit as a list, fetching them from the server once and keeping
 * them on the unit object. onViewCreated either binds the cached selUnitInfo.m_classlist at once,
 * or shows a waiting popup and sends a request with funcid 146. handleResult then parses the reply
 * rows into maps on that same list, binds it and closes the popup. populateSectionList is where
 * the list view gets its adapter and click handler, and onDestroyView closes any popup still
 * showing.
 */
package com.nordetor.mjczyytbx.columns.ganhuo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.ModeViewBinder;
import unnamed.ApiRequestTask;
import unnamed.StringUtils;

public class classList extends MainFragment {

	public ListView lvSectionList;
	/**
	 * Read once when the fragment object is created, so the fragment keeps working on the unit
	 * that was current then; its m_classlist serves as a cache across visits.
	 */
	public final BookInfo.UnitInfo selUnitInfo = MainApp.adController.m_CurrentUnit;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "ClassList";
		return inflater.inflate(R.layout.fragment_videolist, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.setTitles("干货课堂", selUnitInfo.unitname);
		
		lvSectionList = (ListView) rootView.findViewById(R.id.lvSectionlist);
		
		// A null or empty cached list triggers a fetch; if a reply brings no rows the list stays
		// empty and the next visit fetches again.
		if(selUnitInfo.m_classlist == null || selUnitInfo.m_classlist.size() <= 0) {
			
			popupWindow = new PopupWindow();
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
			popupWindow.setContentView(popupView);
			popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			
			//获取可学习课堂列表
			selUnitInfo.m_classlist = new ArrayList<HashMap<String, Object>>();
			ApiRequestTask netTask = new ApiRequestTask(this.activity);
			//获取单元下可观看的课堂列表
			HashMap<String, String> sortedMap = StringUtils.mapOf("funcid", String.valueOf(146), "marketid", "E");
			sortedMap.put("bookid", String.valueOf(MainApp.adController.m_BookID));
			sortedMap.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
			netTask.signAndSerialize(sortedMap);
			netTask.requestType = 1;
			netTask.url = "https://api.example/v3/Lesson/lessonlist2";
			netTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
			
		}
		else {
			populateSectionList();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

        // Dismissed here so that a popup from a request still in flight does not outlive the view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
	}
	
	@Override
	public final void handleResult(int code, String result, JSONArray arrays, String dataList) {
		if(code == 146) {
			if (arrays != null) {
				// Each row is a positional array: id, file name, file URL, lesson name, sub name,
				// lesson info, teacher info, use mode, lesson type. Missing positions fall back to
				// 0 or an empty string, so a row of only four values still yields an item with an
				// empty SubName.
				for (int i = 0; i < arrays.length(); i++) {
					JSONArray jsonArray = arrays.optJSONArray(i);
					int _id = jsonArray.optInt(0, 0);
					String fname = jsonArray.optString(1, "");
					String furl = jsonArray.optString(2, "");
					String lesson_name = jsonArray.optString(3, "");
					String sub_name = jsonArray.optString(4, "");
					String lesson_info = jsonArray.optString(5, "");
					String teacher_info = jsonArray.optString(6, "");
					int use_mode = jsonArray.optInt(7, 0);
					int lesson_type = jsonArray.optInt(8, 0);
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("LessonID", _id);
					item.put("LessonName", lesson_name);
					item.put("SubName", sub_name);
					item.put("FileName", fname);
					item.put("FileURL", furl);
					item.put("LessonInfo", lesson_info);
					item.put("TeacherInfo", teacher_info);
					item.put("UserType", use_mode);
					item.put("LessonType", lesson_type);
					selUnitInfo.m_classlist.add(item);
				}
				
				populateSectionList();
			}

			// The waiting popup is closed even when arrays is null, so an empty reply does not
			// leave it on screen.
			if(popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	public final void populateSectionList() {
		// UserType, LessonName and SubName are bound to rlSection, tvSectionName and tvSubName in
		// that order; SimpleAdapter offers each pair to the view binder set below before doing its
		// own binding.
		SimpleAdapter adapter = new SimpleAdapter(
				activity,
				selUnitInfo.m_classlist,
				R.layout.item_videosection,
				new String[]{"UserType", "LessonName", "SubName"},
				new int[]{R.id.rlSection, R.id.tvSectionName, R.id.tvSubName});
		adapter.setViewBinder(new ModeViewBinder(0));
		lvSectionList.setAdapter(adapter);
		lvSectionList.setOnItemClickListener(new ItemClickDispatcher(20, this));
	}
}
