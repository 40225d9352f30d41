/*
 * Lists the current book's units that have pattern content, taking them from the shared unit list
 * in MainApp.adController or, when that list is empty, from a server request made behind a
 * centered waiting popup. onViewCreated first makes sure the book's unit folder exists, then
 * either calls refreshUnitList directly or starts the request. handleResult stores the reply as
 * the shared m_unitlist and calls refreshUnitList. refreshUnitList annotates the shared UnitInfo
 * objects in place, shows only the pattern units and publishes them as m_Studyingunitlist. The
 * static showUnitIcon draws each unit's icon from the userType assigned there.
 */
package com.nordetor.mjczyytbx.columns.pattern;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo.UnitInfo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ItemClickListener;
import unnamed.MainFragment;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;

public class patternUnit extends MainFragment {

	public String unitDir;

	public ListView listView;

	public static void showUnitIcon(patternUnit unit, Bitmap bitmap, int userType, ImageView imageView,
									LinearLayout layout) {
		int size = unit.getResources().getDimensionPixelSize(R.dimen.App_size_dp60);
		// 未解锁的单元叠加锁图标
		if (userType <= 0) {
			// With no ad pause or activation, refreshUnitList sets userType to 2 - is_pattern, so
			// is_pattern 2 gives 0 and the unit gets the lock drawn over its icon.
			Bitmap bm = BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_locked, size, size, false);
			BitmapUtils.loadScaledBitmap(unit.activity, R.drawable.ic_square, size, size, false);
			bitmap = BitmapUtils.overlayBitmap(bitmap, bm);
		}
		// 设置位图
		imageView.setImageBitmap(bitmap);

		TextView top = layout.findViewById(R.id.tvFree);
		if (top != null) {
			// Only values from 1 to 99 show tvFree, for example is_pattern 1 giving 2 - 1 = 1; the
			// 101 and 102 values and locked values hide it.
			if (userType > 0 && userType < 100) {
				top.setVisibility(View.VISIBLE);
				return;
			}
			top.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void handleResult(int errorCode, String from, JSONArray jsonArray, String message) {
		// Only result code 100 is acted on; with any other code the list is untouched and the
		// waiting popup stays open.
		if (errorCode == 100) {
			if (jsonArray != null) {
				// This replaces the app-wide unit list, so later visits take the direct refresh
				// path in onViewCreated while the list is non-empty.
				MainApp.adController.m_unitlist = new Gson()
						.fromJson(jsonArray.toString(),
								new TypeToken<ArrayList<UnitInfo>>() {
								}.getType());

				// 显示所有单元
				refreshUnitList();
			}

			// 取得回复后，关闭弹窗
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		pageName = "PatternUnit";
		return inflater.inflate(R.layout.fragment_dictationunit, container,
				false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// 关闭弹窗
		if (popupWindow != null) {
			// Dismissing here keeps the waiting popup from outliving the fragment's view if the
			// user leaves before the reply arrives.
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// toolbar
		activity.setTitles(MainApp.adController.m_BookName, "重点句型");

		listView = rootView.findViewById(R.id.lvUnitlist);
		// 单元文件夹
		unitDir = StringUtils.concat(
				new StringBuilder().append(MainApp.filesDir).append("/book"),
				MainApp.adController.m_BookID, "/unit/");

		File sdDir = new File(unitDir);
		// If the folder is missing and cannot be created, nothing is loaded or requested and the
		// list stays empty.
		if (!sdDir.exists()) {
			if (!sdDir.mkdirs()) {
				return;
			}
		}

		// 如果已经有了数据，直接刷新
		if (MainApp.adController.m_unitlist != null
				&& MainApp.adController.m_unitlist.size() > 0) {
			refreshUnitList();
		} else {
			popupWindow = new PopupWindow();
			popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			View contentView = View.inflate(getActivity(),
					R.layout.popwindow_waiting, null);
			popupWindow.setContentView(contentView);
			popupWindow.showAtLocation(requireActivity().getWindow()
							.getDecorView(),
					Gravity.CENTER, 0, 0);
			// 获取数据
			new ApiRequestTask(activity).getAllUnits(String.valueOf(100));
		}
	}

	public final void refreshUnitList() {
		// 取得列表显示
		if (MainApp.adController.m_unitlist.size() > 0) {
			ArrayList<UnitInfo> mData = new ArrayList<>();
			for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
				UnitInfo item = (UnitInfo) MainApp.adController.m_unitlist.get(i);
				// _index is the position in the full list, not in mData, so a unit at full index 3
				// can be the first row shown.
				item._index = i;
				if (item.is_pattern > 0) {
					// For example, name "Unit 1" with title "Hello" gives "Unit 1 Hello", while
					// equal name and title appear once.
					if (!item.unittitle.equals(item.unitname)) {
						item.fullName = item.unitname + " " + item.unittitle;
					} else {
						item.fullName = item.unitname;
					}
					// adPaused takes priority over m_actived, and both override the
					// is_pattern-based value.
					if (MainApp.adPaused) {
						item.userType = 102;
					} else if (MainApp.adController.m_actived) {
						item.userType = 101;
					} else {
						item.userType = 2 - item.is_pattern;
					}
					mData.add(item);
				}
			}
			MainApp.adController.m_Studyingunitlist = mData;
			UnitListAdapter adapter = new UnitListAdapter(this, getActivity(), mData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(
					new ItemClickListener(this, 5));
		} else {
			Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
		}
	}
}
