/*
 * Lists the exercise units of the current book. onViewCreated shows a centred waiting popup. It
 * then sends request 100 for all units, or, when MainApp.adController.m_unitlist is already
 * filled, goes straight to request 126 for unit scores. In handleResult, the response to 100
 * replaces the global unit list and then sends 126. The response to 126 merges scores into the
 * matching units, keeps only units with is_exercise > 0 in m_Studyingunitlist, and binds them to
 * the list view. onDestroyView dismisses the popup.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.UiTaskRunner;
import unnamed.UnitListAdapter;

public class exerUnit extends MainFragment {

    public ListView lvUnits;

    @Override
    public final void handleResult(int requestId, String requestUrl, JSONArray jsData, String objString) {
        if(requestId==100)
        {
            if(jsData!=null){
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UnitInfo objects rather than maps.
                MainApp.adController.m_unitlist = new Gson().fromJson(jsData.toString(),
                        new TypeToken<ArrayList<BookInfo.UnitInfo>>() {}.getType());
                ApiRequestTask cmd4Unit=new ApiRequestTask(activity);
                // The request id goes as a string; its response comes back here as requestId 126.
                cmd4Unit.getUnitScore(String.valueOf(126));
            }
        }
        else if(requestId==126){
            if (jsData != null) {
                // Each row is an array of [unit id, last score, right rate], defaulting to 0, -1
                // and "0.0%" when a field is absent. Only the first unit with a matching _id is
                // updated, and rows with no match change nothing.
                for (int i = 0; i < jsData.length(); i++) {
                    JSONArray itemdata = jsData.optJSONArray(i);
                    int unitid = itemdata.optInt(0, 0) ;
                    int uscore = itemdata.optInt(1, -1) ;
                    String uright = itemdata.optString(2, "0.0%") ;
                    BookInfo.UnitInfo eachUnit =null ;
                    if(MainApp.adController.m_unitlist!=null){
                        for(BookInfo.UnitInfo uinf:MainApp.adController.m_unitlist) {
                            if (uinf._id == unitid) {
                                eachUnit = uinf;
                                eachUnit.exerlastscore =uscore ;
                                eachUnit.exerrightrate =uright ;
                                break;
                            }
                        }
                    }
                }
            }
            // Reached even when jsData is null, so the list is rebuilt from whatever scores the
            // units already hold.
            if (MainApp.adController.m_unitlist.size() > 0) {
                ArrayList<BookInfo.UnitInfo> lstUnits = new ArrayList<>();
                for (int i = 0; i < MainApp.adController.m_unitlist.size(); i++) {
                    BookInfo.UnitInfo eachUnit = MainApp.adController.m_unitlist.get(i);
                    // _index is the position in the full unit list, not in the filtered list.
                    // Example: with unit 1 skipped, the unit at 3 is row 2 but keeps _index 3.
                    eachUnit._index = i;
                    if (eachUnit.is_exercise > 0) {
                        // 允许练习的，全部都加入列表：
                        if (!eachUnit.unittitle.equals(eachUnit.unitname))
                            eachUnit.fullName = eachUnit.unitname + " " + eachUnit.unittitle;
                        else
                            eachUnit.fullName = eachUnit.unitname;

                        // Precedence: adPaused gives 102, otherwise m_actived gives 101, otherwise
                        // 2 - is_exercise, e.g. is_exercise 1 gives 1.
                        if(MainApp.adPaused)
                            eachUnit.userType=102 ;
                        else if(MainApp.adController.m_actived)
                            eachUnit.userType=101 ;
                        else eachUnit.userType=2-eachUnit.is_exercise ;

                        lstUnits.add(eachUnit);
                    }
                }
                // 练习单元列表:
                MainApp.adController.m_Studyingunitlist = lstUnits;
                UnitListAdapter adapter = new UnitListAdapter(exerUnit.this,getActivity(), lstUnits);
                lvUnits.setAdapter(adapter);
                lvUnits.setOnItemClickListener(new ItemClickDispatcher(23,exerUnit.this));
                // Posted 100 ms after the adapter is set.
                lvUnits.postDelayed(new UiTaskRunner(8,exerUnit.this),100) ;
            } else
                Toast.makeText(getActivity(), "没有单元信息。", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName="ExerUnit";
        return inflater.inflate(R.layout.fragment_dictationunit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismissed and nulled here so the popup does not outlive the view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName,"同步练习");

        lvUnits = rootView.findViewById(R.id.lvUnitlist);
        // 构建弹窗对象
        popupWindow = new PopupWindow();
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View myView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
        popupWindow.setContentView(myView);
        // 以居中方式显示弹窗
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Units already in memory skip request 100; the 126 branch then works on the existing
        // list.
        if(MainApp.adController.m_unitlist!=null && MainApp.adController.m_unitlist.size()>0){
            // Units already loaded: only fetch the scores.
            ApiRequestTask cmd4Unit=new ApiRequestTask(activity);
            cmd4Unit.getUnitScore(String.valueOf(126));
        }else {
            ApiRequestTask apiTaskCd;
            apiTaskCd = new ApiRequestTask(activity);
            apiTaskCd.getAllUnits(String.valueOf(100));
        }
    }
}
