package com.nordetor.mjczyytbx.columns.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.FileDownloader;

import org.json.JSONArray;

import unnamed.LoginDialog;
import unnamed.MainFragment;
import unnamed.SettingsClickListener;
import unnamed.ShowInputDialogListener;
import unnamed.TaskDispatcher;
import unnamed.UiTaskRunner;

/**
 * System settings: sound settings, nickname, app update (downloaded here and installed), clearing
 * the cache, finding one's account again by WeChat, logging out and leaving the app.
 */
public class sysInfo extends MainFragment {
    // The system download id of the update being installed (TaskDispatcher.onDownloadComplete).
    public static long installFlag = -1;

    /**
     * The download progress row. It stays hidden until a newer version starts downloading.
     */
    public View view;
    public ProgressBar progressBar;
    public TextView progressText;
    public FileDownloader tracker;
    /**
     * The update file to install. While it is null, returning from the install-unknown-apps
     * setting installs nothing.
     */
    public String apkPath;
    // The newest version's row once an update has been found; the download choice is offered only
    // while it is null.
    public JSONArray updateInfo;
    public AlertDialog dialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "SysInfo";
        return inflater.inflate(R.layout.fragment_sysinfo, container, false);
    }

    @Override
    public final void onViewCreated(View paramView, Bundle savedInstanceState) {
        super.onViewCreated(paramView, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "系统设置");
        view = rootView.findViewById(R.id.llProgress);
        progressBar = rootView.findViewById(R.id.pbProgress);
        progressText = rootView.findViewById(R.id.tvProgress);
        view.setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tvVersion)).setText("当前版本：1.0.8(10000800)");

        SettingsClickListener clickListener = new SettingsClickListener(this);
        int[] rows = {R.id.llSoundSetting, R.id.llUpdate, R.id.llClearCache, R.id.llFindBackUser, R.id.llLogout, R.id.llExit};
        for (int row : rows) {
            rootView.findViewById(row).setOnClickListener(clickListener);
        }
        LinearLayout nickRow = rootView.findViewById(R.id.llNickname);
        nickRow.setOnClickListener(new ShowInputDialogListener(this));
        // Finding an account again goes through WeChat, which is not offered in review mode.
        if (MainApp.adPaused) {
            rootView.findViewById(R.id.llFindBackUser).setVisibility(View.GONE);
        }
    }

    @Override
    public final void handleResult(int command, String message, JSONArray json, String tag) {
        if (command == 90) {
            // Newest version: [version code, update type, apk file name, detail html]
            if (json == null || json.optInt(0, 0) <= 10000800) {
                // A missing row, or a version code not above 10000800 (the code shown on the
                // version row), counts as no update. An absent code reads as 0.
                Toast.makeText(activity, "您使用的已经是最新版本。", Toast.LENGTH_LONG).show();
                return;
            }
            // The row is stored before the download starts, so the download choice is not offered
            // a second time.
            updateInfo = json;
            String fileName = json.optString(2, "");
            view.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            String url = MainApp.serverUrl("https://downloads.example/v3/Ufiles/download?filename=" + fileName);
            tracker = new FileDownloader(activity, url, fileName);
            tracker.callback = new TaskDispatcher(27, this);
            // The returned download id is kept so that only this download's completion leads to
            // installing.
            installFlag = tracker.enqueueDownload();
            // The progress row is first refreshed 200 ms after the download is enqueued.
            view.postDelayed(new UiTaskRunner(16, this), 200);
        } else if (command == 92) {
            // App info for finding the account again: [WeChat app id]. The sign-in that follows
            // is a "ReLogin" one (the login dialog opened as already agreed).
            if (json != null && json.optString(0, "").length() > 0) {
                // Only a non-empty id replaces the stored one. Otherwise the app id already held
                // is kept.
                MainApp.wxAppId = json.optString(0, "");
            }
            // The dialog opens even when no app id came back, using whichever id MainApp holds.
            new LoginDialog(activity, "请使用您购买时授权的微信账号登录，以找回您的账号和购买记录。", true).show2();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the install-unknown-apps setting.
        if (requestCode == 3 && apkPath != null) {
            // Request code 3 is the install-unknown-apps setting. The install is retried with the
            // same file.
            installApk(apkPath);
        }
    }

    /** Installs the downloaded app as the splash's update does (SplashActivity.installApk). */
    public void installApk(String path) {
        SplashActivity.installApk(activity, path);
    }
}
