/*
 * Shows the book's lesson units as a grid, loading the unit list once into MainApp.adController
 * and reusing it afterwards. onViewCreated makes sure the per-book unit image folder exists. It
 * then either binds the stored list, or shows a waiting popup and calls getAllUnits with 100. On
 * code 100, handleResult parses the reply with Gson into m_unitlist and binds it. populateUnitGrid
 * keeps only units with is_lesson above zero, fills in their display name and user type, and
 * publishes the filtered list as m_Studyingunitlist, while the static updateCellState sets one
 * cell's lock, overlay, image and number from an is_lesson value.
 */
package com.nordetor.mjczyytbx.columns.ganhuo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.AutoRowHeightGridView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.ApiRequestTask;
import unnamed.UnitListAdapter;

public class classUnit extends MainFragment {

	public AutoRowHeightGridView gridSection;
	public String imageDir;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "ClassUnit";
		return inflater.inflate(R.layout.fragment_wordunit, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.setTitles(null, "干货课堂");
		gridSection = (AutoRowHeightGridView) rootView.findViewById(R.id.gvUnitlist);

		//创建单元图片下载文件夹
		imageDir = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/unit/";
		File cacheFile = new File(imageDir);
		if (!cacheFile.exists()) {
			if (!cacheFile.mkdirs())
				return;
		}
		
		// A null or empty stored unit list triggers a fetch; otherwise the grid is built from
		// memory without a request.
		if(MainApp.adController.m_unitlist == null || MainApp.adController.m_unitlist.size() <= 0) {
			
			popupWindow = new PopupWindow();
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
			popupWindow.setContentView(popupView);
			popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			
			//获取单元列表
			ApiRequestTask netTask = new ApiRequestTask(this.activity);
			// The 100 passed here is the same code that handleResult waits for.
			netTask.getAllUnits(String.valueOf(100));
		}
		else {
			populateUnitGrid();
		}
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
	public final void handleResult(int code, String result, JSONArray arrays, String dataList) {
		if(code == 100) {
			if (arrays != null) {
				// Gson maps each element of the array onto a BookInfo.UnitInfo, and the new list
				// replaces any previous one.
				MainApp.adController.m_unitlist = new Gson().fromJson(arrays.toString(),
						new TypeToken<ArrayList<BookInfo.UnitInfo>>() {}.getType());
				populateUnitGrid();
			}

			if(popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	public final void populateUnitGrid() {
		if(MainApp.adController.m_unitlist.size() > 0) {

			ArrayList<BookInfo.UnitInfo> unitList = new ArrayList<BookInfo.UnitInfo>();

			for(int i=0; i<MainApp.adController.m_unitlist.size(); i++) {
				BookInfo.UnitInfo uInfo = (BookInfo.UnitInfo) MainApp.adController.m_unitlist.get(i);
				// _index is the position in the full m_unitlist, not in the filtered list, so it
				// differs from the grid position once any unit is skipped.
				uInfo._index = i;
				if(uInfo.is_lesson > 0) {
					// fullName joins name and title only when they differ; for example "Unit 1"
					// and "Hello" give "Unit 1 Hello", while equal values give just the name.
					if(!uInfo.unittitle.equals(uInfo.unitname))
						uInfo.fullName = uInfo.unitname + " " + uInfo.unittitle;
					else
						uInfo.fullName = uInfo.unitname;
					// User type precedence is 102 when adPaused, then 101 when m_actived, else 2 -
					// is_lesson, so is_lesson 1 gives 1 and is_lesson 2 gives 0.
					if(MainApp.adPaused)
						uInfo.userType = 102;
					else {
						if(MainApp.adController.m_actived)
							uInfo.userType = 101;
						else
							uInfo.userType = 2 - uInfo.is_lesson;
					}

					unitList.add(uInfo);
				}
			}

			// The filtered list replaces m_Studyingunitlist on every call, and the adapter below
			// is built on the same list.
			MainApp.adController.m_Studyingunitlist = unitList;

			UnitListAdapter adapter = new UnitListAdapter(this, getActivity(), unitList);
			gridSection.setAdapter(adapter);
			gridSection.setOnItemClickListener(new ItemClickDispatcher(22, this));
		}
		else {
			Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
		}
	}
	
	public static void updateCellState(classUnit unit, FrameLayout rlUnit, Bitmap bitmap, int isLesson, ImageView ivUnit, ImageView ivLock, TextView tvNum) {
		// An is_lesson of 0 or below shows the lock and the grey overlay; a value above zero
		// clears both.
		if (isLesson <= 0) {
			ivLock.setVisibility(View.VISIBLE);
			rlUnit.setForeground(unit.getResources().getDrawable(R.drawable.shape_transgray));
		} else {
			ivLock.setVisibility(View.GONE);
			rlUnit.setForeground(null);
		}
		if (ivUnit != null) {
			ivUnit.setImageBitmap(bitmap);
		}
		if(tvNum != null) {
			// The number shows only for values 1 to 99; 100 and above hide it but keep its space,
			// because INVISIBLE is used rather than GONE.
			if(isLesson > 0 && isLesson < 100)
				tvNum.setVisibility(View.VISIBLE);
			else
				tvNum.setVisibility(View.INVISIBLE);
		}
	}
}
