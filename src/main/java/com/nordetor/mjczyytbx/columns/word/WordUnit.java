/*
 * Shows the current book's word-study units in a grid, each cell locked or unlocked. onViewCreated
 * ensures the book's unit directory exists under MainApp.filesDir. It then either renders the unit
 * list already cached on MainApp.adController, or shows a waiting popup and requests the list.
 * handleResult parses that reply into the controller and calls refreshUnitGrid. refreshUnitGrid
 * keeps units with is_word > 0, sets their index, display name and userType, then binds the
 * adapter. setCoverState turns a userType into a cell's lock overlay and progress visibility.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class WordUnit extends MainFragment {
	public AutoRowHeightGridView unitGrid;
	public String unitPath;

	/**
	 * userType <= 0 shows the lock icon and gray overlay. Values 1 to 99 unlock the cell and show
	 * the progress text. Values of 100 and above unlock it but make the progress text INVISIBLE,
	 * so it keeps its space. A null cover or progressTv is skipped.
	 */
	public static void setCoverState(WordUnit instance, FrameLayout frameLayout, Bitmap bmp, int userType,
									 ImageView cover, ImageView lockTag, TextView progressTv) {
		if (userType <= 0) {
			// Show the lock icon and a gray overlay
			lockTag.setVisibility(View.VISIBLE);
			frameLayout.setForeground(instance.getResources().getDrawable(R.drawable.shape_transgray));
		} else {
			lockTag.setVisibility(View.GONE);
			frameLayout.setForeground(null);
		}
		if (cover != null) {
			cover.setImageBitmap(bmp);
		}
		if (progressTv != null) {
			if (userType > 0 && userType < 100) {
				progressTv.setVisibility(View.VISIBLE);
			} else {
				progressTv.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = WordUnit.class.getSimpleName();
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_wordunit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		activity.setTitles(MainApp.adController.m_BookName, "\u5355\u8bcd\u5b66\u4e60");

	    unitGrid = rootView.findViewById(R.id.gvUnitlist);
		unitPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
				MainApp.adController.m_BookID, "/unit/");
		File unitsDir = new File(unitPath);
		// If the directory is missing and cannot be created, the method returns before any grid
		// setup or request, leaving the page empty.
		if (!unitsDir.exists()) {
			if (!unitsDir.mkdirs()) {
				return;
			}
		}
		if (MainApp.adController.m_unitlist!=null && MainApp.adController.m_unitlist.size()>0) {
			// Units already loaded, show them directly
			refreshUnitGrid();
		} else {
			// The popup stays up until handleResult's case 100 or onDestroyView dismisses it.
			popupWindow = new PopupWindow();
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting,
					null);
			popupWindow.setContentView(popupView);
			popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), 17,
					0, 0);
			new ApiRequestTask(activity).getAllUnits(String.valueOf(100));
		}
	}

	public void refreshUnitGrid() {
		ArrayList<BookInfo.UnitInfo> options = new ArrayList<>();
		if (MainApp.adController.m_unitlist.size() > 0) {
			for (int i=0; i<MainApp.adController.m_unitlist.size(); i++) {
				BookInfo.UnitInfo rec = MainApp.adController.m_unitlist.get(i);
				// _index is the position in the full, unfiltered list, so kept units can skip
				// numbers. Units with is_word 0 then 1 give one option whose _index is 1.
				rec._index = i;
				if(rec.is_word > 0) {
					// When title and name are equal, only the name is used, so the label does not
					// repeat itself.
					if(!rec.unittitle.equals(rec.unitname)){
						rec.fullName = rec.unitname + " " + rec.unittitle;
					}
					else{
						rec.fullName = rec.unitname;
					}
					// adPaused takes precedence over m_actived. Both give values of 100 or more,
					// which setCoverState treats as unlocked with no progress shown.
					if(MainApp.adPaused) {
						rec.userType = 102;
					} else if(MainApp.adController.m_actived) {
						rec.userType = 101;
					} else {
						// is_word 1 gives 1, which is unlocked with progress visible. is_word 2
						// gives 0, which is locked.
						rec.userType = 2 - rec.is_word;
					}
					options.add(rec);
				}
			}

			// Each refresh replaces the controller's studying list with this filtered list, in
			// adapter order.
			MainApp.adController.m_Studyingunitlist = options;
			UnitListAdapter unitListAdapter = new UnitListAdapter(this, getActivity(), options);
			unitGrid.setAdapter(unitListAdapter);
			unitGrid.setOnItemClickListener(new ItemClickDispatcher(19, this));
		} else {
			// An empty unit list gives a toast instead of a grid.
			Toast.makeText(getActivity(), "\u6ca1\u6709\u5355\u5143\u4fe1\u606f\u3002", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void handleResult(int reqType, String resultMsg, JSONArray resultData, String errMsg) {
		switch (reqType) {
			case 100:
				// A null result leaves the cached list and the grid as they were, but the popup is
				// still dismissed below.
				if (resultData != null) {
					Type type = new TypeToken<ArrayList<BookInfo.UnitInfo>>() {}.getType();
					MainApp.adController.m_unitlist = new Gson().fromJson(resultData.toString(), type);
					refreshUnitGrid();
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				break;
			default:
				break;
		}
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
		// This closes the waiting popup if the view is destroyed before the unit reply arrives.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
