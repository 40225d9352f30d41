/*
 * Shows a market list of apps inside a fragment. When the view is created it puts up a waiting
 * popup, sends a signed request with funcid 34, and binds an empty list to the adapter.
 * handleResult then rebuilds that list from the response rows and starts one background download
 * per file not yet in the local app folder. It counts the downloads it starts in downloadCount.
 * The popup is closed and the list refreshed here only when finishedCount already matches that
 * count.
 */
package com.nordetor.mjczyytbx.columns;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.AppInfo;
import unnamed.AppItemClickListener;
import unnamed.AppListAdapter;
import unnamed.BackgroundTask;
import unnamed.BookDownloadCallback;
import unnamed.BitmapUtils;
import unnamed.MainFragment;

public class AppMarket extends MainFragment {
    
    /**
     * Filter taken from the "packagename" argument; when longer than three characters, only the
     * row with that app id is listed.
     */
    public String packageName;
    public LayoutInflater inflater;
    public String appDir;
    public AppListAdapter adapter;
    public ArrayList localFiles;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that other code holding this fragment can inflate views with it.
        this.inflater = inflater;

        pageName = "AppMarket";
        return inflater.inflate(R.layout.fragment_market, container, false);
    }
    
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The popup is attached to the activity window, so it is dismissed here or it would
        // outlive the fragment's view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        activity.setTitles(MainApp.adController.m_BookName, "应用市场");
        
        Bundle args = this.getArguments();
        if (args != null) {
            // Missing key gives "", which is short enough to show every app.
            packageName = args.getString("packagename", "");
        }
        
        popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View popupView = View.inflate(getActivity(), R.layout.popwindow_waiting, null);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        
        ApiRequestTask apiTask = new ApiRequestTask(activity);
        // handleResult acts only on apiNumber 34, the same value sent here as funcid.
        String funcId = String.valueOf(34);
        HashMap<String, String> params = new HashMap<>();
        params.put("funcid", funcId);
        apiTask.signAndSerialize(params);

        
        apiTask.requestType = 1;
        apiTask.url = "https://app.vendor.example/v3/Ufiles/marketapp";
        apiTask.executeOnExecutor(ApiRequestTask.cachedExecutor);
        
        
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        ListView lvApps=rootView.findViewById(R.id.lvApps);

        tvTitle.setText("蓝鲸应用市场");
        appDir=MainApp.filesDir+"/app/";
        // Snapshot of file names already present in appDir, used to skip downloads of files
        // already stored there.
        localFiles=BitmapUtils.listFiles(appDir);
        this.appList=new ArrayList();
        this.adapter=new AppListAdapter(this,appList,0);
        lvApps.setAdapter(this.adapter);
        lvApps.setOnItemClickListener(new AppItemClickListener());
    }
    public ArrayList appList;
    public int downloadCount = 0;
	public int finishedCount = 0;

    @Override
    public final void handleResult(int apiNumber, String message, JSONArray data, String result) {
        
        if (apiNumber==34) {
            
            // Counters and list are reset so that a repeated response replaces the entries instead
            // of appending to them.
            this.downloadCount=0;
            this.finishedCount=0;
            this.appList.clear();
            this.appList.trimToSize();
            
            if (null != data) for (int i = 0; i < data.length(); i++) {
                // Expected row layout: 0 app id, 1 name, 4 subtitle, 5 description, 6 file names
                // joined by "##", 7 download URLs joined by "##", paired with the names by index.
                JSONArray jadata=data.optJSONArray(i);
                String appid=jadata.optString(0,"");
                // For example, packageName "abc" (length 3) lists every app, while "com.x.y" lists
                // only the row whose id equals it.
                if (null==packageName || packageName.length() <= 3||packageName.equals(appid)) {
                    AppInfo appM=new AppInfo();
                    appM.name = "";
                    appM.link = "";
                    appM.subtitle = "";
                    appM.description = "";
                    appM.appId = appid;
                    appM.name=jadata.optString(1,"");
                    appM.link = MainApp.serverUrl("https://app.vendor.example/v3/Ufiles/wxlink?appid=" + appid + "&source=com.nordetor.mjczyytbx");
                    appM.subtitle=jadata.optString(4,"");
                    appM.description=jadata.optString(5,"");

                    // An empty field still splits into one empty name; isInsideDir rejects it
                    // because it resolves to appDir itself.
                    appM.fileNames = jadata.optString(6,"").split("##");
                    String dlurs=jadata.optString(7,"");
                    if (dlurs.trim().length() > 0) {
                        String[] urls = dlurs.split("##");
                        for (int j = 0; j < urls.length; j++) {
                            // Download only files that are not yet stored locally
                            if (urls[j].length() > 2 && j < appM.fileNames.length
                                    && isInsideDir(this.appDir, appM.fileNames[j])
                                    && !this.localFiles.contains(appM.fileNames[j])) {
                                String[] args = new String[]{urls[j], this.appDir + appM.fileNames[j]};
                                this.downloadCount = this.downloadCount + 1;
                                new BackgroundTask(0,new BookDownloadCallback(10,this)).executeOnExecutor(ApiRequestTask.cachedExecutor, args);
                                // Adding the name straight away stops a second row naming the same
                                // file from starting another download in this response.
                                this.localFiles.add(appM.fileNames[j]);
                            }
                        }
                    }
                    this.appList.add(appM);
                }
            }
            
            // With no downloads started, both counts are 0, so the popup closes and the list
            // refreshes at once.
            if (this.finishedCount >= this.downloadCount) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                this.adapter.notifyDataSetChanged();
            }
        }
        
        
    }

    /**
     * Resolves both paths canonically and requires the target to sit strictly below dir. For
     * example, "../x" or "a/../../x" resolves outside and fails. An IOException also counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    

}
