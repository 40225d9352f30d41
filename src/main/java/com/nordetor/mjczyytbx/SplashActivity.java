package com.nordetor.mjczyytbx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.UserInfo;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;
import com.nordetor.mjczyytbx.utilitis.FileDownloader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BackgroundTask;
import unnamed.CountdownButtonHolder;
import unnamed.ImageDownloadTask;
import unnamed.LoginDialog;
import unnamed.PrivacyDialog;
import unnamed.SplashCallbacks;
import unnamed.SplashStartupTask;
import unnamed.StringUtils;
import unnamed.WeChatLoginDialog;

/**
 * The launcher: asks for the privacy consent once, logs the device in, checks for a newer app,
 * fetches the feedback sounds and advert pictures, asks for a sign-in where the server wants one,
 * and then hands over to Advert.
 */
public class SplashActivity extends BaseActivity {
    // The stored consent ("AgreeChoice" in "YSMJFiles") and the privacy dialog's choice when the
    // user agrees.
    public static final int AGREE_CHOICE = 1;
    // Request code of the WeChat sign-in screen (WXEntryActivity) started from the login dialog
    // (LoginTypeClickListener); the Alipay sign-in (Alifind) comes back with 13.
    public static final int loginRequest = 12;
    // The system download id of the app update; only that download is installed.
    public static long installTaskId = -1;

    // The sounds BaseActivity plays and the letter clips the word screens spell with, kept in
    // filesDir.
    public static final String[] SOUND_FILES = {"click.mp3", "wrong.mp3", "right.mp3", "sucess.mp3", "fail.mp3", "Letter.data"};

    /**
     * The one callback object the privacy dialog, the downloads, the login dialogs and the sign-in
     * results report back to.
     */
    public SplashCallbacks callbacks;
    public View progressView;
    public ProgressBar progressBar;
    public TextView progressText;
    public FileDownloader downloader;
    public String downloadPath;
    /**
     * Stays empty until the device login reply. It is shown again each time the login dialog
     * reopens.
     */
    public String loginMessage = "";
    /**
     * Set only by loadResources. loadedCount goes back to 0, and totalCount is the number of
     * downloads started.
     */
    public int loadedCount;
    public int totalCount;
    public CountdownButtonHolder updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((TextView) findViewById(R.id.tvAppname)).setText(getString(R.string.app_name));
        progressView = findViewById(R.id.llProgress);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        // Hidden until startUpdate shows it for the app download.
        progressView.setVisibility(View.GONE);
        callbacks = new SplashCallbacks(this);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        // Any stored value other than 1, including an absent key, shows the privacy dialog again.
        if (sp.getInt("AgreeChoice", 0) == AGREE_CHOICE) {
            continueLaunch();
        } else {
            // Closing the dialog goes through DismissListener: agreeing calls continueLaunch,
            // refusing leaves the app.
            PrivacyDialog privacyDialog = new PrivacyDialog(this, getString(R.string.privacy_info), callbacks);
            if (privacyDialog.dialog.getWindow() != null) {
                privacyDialog.dialog.getWindow().setContentView(privacyDialog.contentView);
                // The dialog takes 90% of the screen width, for example 972 px on a 1080 px
                // screen.
                privacyDialog.dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The back key and outside touches cannot close it, so the choice goes through the
            // dialog's buttons.
            privacyDialog.dialog.setCancelable(false);
            privacyDialog.dialog.show();
        }
    }

    /**
     * The user has agreed: the consent is kept, and the app info and the device login are asked
     * for, one after the other.
     */
    public void continueLaunch() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        // Written on every launch, including one that was already agreed. apply() stores it in the
        // background.
        sp.edit().putInt("AgreeChoice", AGREE_CHOICE).apply();
        // Each request runs on its own task. The replies come back to onServerData as command 2
        // and command 1.
        new ApiRequestTask(this).getAppInfo(String.valueOf(2));
        new ApiRequestTask(this).userLogin(String.valueOf(1), String.valueOf(sp.getInt("UserIndex", 0)));
    }

    @Override
    public void onServerData(int command, String message, JSONArray json, String temp) {
        if (command == 2) {
            // App info: [WeChat app id, [[parameter name, value]...]]
            if (json != null) {
                // An empty id keeps the wxAppId already set.
                String wxAppId = json.optString(0, "");
                if (wxAppId.length() > 0) {
                    MainApp.wxAppId = wxAppId;
                }
                JSONArray paras = json.optJSONArray(1);
                // A missing parameter list leaves the parameters as they were.
                for (int i = 0; paras != null && i < paras.length(); i++) {
                    JSONArray para = paras.optJSONArray(i);
                    MainApp.appConfig.paraList.put(para.optString(0, ""), para.optString(1, ""));
                }
            }
        } else if (command == 1) {
            // Device login: [user id, login count, new user (1), login type, login message,
            // [[open type, advert type, picture file, picture url, link]...]]
            if (json == null || json.optInt(0, 0) <= 0) {
                // With no reply, or a user id of 0 or less, the launch stops here and the splash
                // stays with only this toast.
                Toast.makeText(this, "登录失败，请检查网络后重新打开App。", Toast.LENGTH_LONG).show();
                return;
            }
            UserInfo user = MainApp.appConfig;
            user.setID(this, json.optInt(0, 0));
            user.Logintimes = json.optInt(1, 0);
            user.m_newuser = json.optInt(2, 0) == 1;
            user.m_loginType = json.optInt(3, 0);
            loginMessage = json.optString(4, "");
            // A fresh list each login, so adverts from an earlier reply never linger.
            user.advList = new ArrayList<>();
            JSONArray advs = json.optJSONArray(5);
            for (int i = 0; advs != null && i < advs.length(); i++) {
                JSONArray adv = advs.optJSONArray(i);
                UserInfo.advInfo info = new UserInfo.advInfo();
                info.opentype = adv.optInt(0, 0);
                info.advtype = adv.optInt(1, 0);
                info.advertimg = adv.optString(2, "");
                info.advimgurl = adv.optString(3, "");
                info.advertlink = adv.optString(4, "");
                user.advList.add(info);
            }
            // The update check: its reply (command 90) goes on to the downloads.
            ApiRequestTask task = new ApiRequestTask(this);
            java.util.HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(90));
            task.signAndSerialize(params);
            // The request type and url are set before the task runs. The reply arrives as command
            // 90.
            task.requestType = 1;
            task.url = "https://api.example/v3/Ufiles/maxversion";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        } else if (command == 90) {
            // Newest version: [version code, update type (0 none, 1 may, 2 must), apk file name,
            // detail html]
            UserInfo user = MainApp.appConfig;
            // Reset first, so an empty reply or an older version skips the prompt.
            user.m_updatetype = 0;
            // Only a version code above 10000800 counts as newer. 10000800 itself gives no prompt.
            if (json != null && json.optInt(0, 0) > 10000800) {
                user.m_updatetype = json.optInt(1, 0);
                user.m_updateFilename = json.optString(2, "");
                user.m_apkDetail = json.optString(3, "");
            }
            // Any update type above 0 prompts, not only 1 and 2.
            if (user.m_updatetype > 0) {
                showUpdateDialog();
            } else {
                loadResources();
            }
        } else if (command == 95 && json != null) {
            // The QR-code sign-in ("用另一台手机扫码登录"), answered as the main screen does; its
            // result reaches callbacks.onAuthResult.
            new WeChatLoginDialog(this, json.optString(0), json.optString(1), json.optString(2), callbacks).show();
        }
    }

    /**
     * The update prompt (CountdownButtonHolder kind 4): OK downloads the new app (startUpdate),
     * cancel goes on with the start (loadResources); a forced update (type 2) has no cancel.
     */
    public void showUpdateDialog() {
        updateDialog = new CountdownButtonHolder(this, MainApp.appConfig.m_apkDetail, MainApp.appConfig.m_updatetype, null);
        android.app.Dialog dialog = (android.app.Dialog) updateDialog.primary;
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView((View) updateDialog.secondary);
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Not cancelable, so the back key cannot skip the update choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Downloads the new app through the system download manager; SplashStartupTask(1) shows its
     * progress and SplashCallbacks.onDownloadComplete installs it.
     */
    public void startUpdate() {
        progressView.setVisibility(View.VISIBLE);
        // Starts from 0 for each new download.
        progressBar.setProgress(0);
        String url = MainApp.serverUrl("https://downloads.example/v3/Ufiles/download?filename=" + MainApp.appConfig.m_updateFilename);
        downloader = new FileDownloader(this, url, MainApp.appConfig.m_updateFilename);
        downloader.callback = callbacks;
        // The id is kept in a static field so the completion callback installs only this download.
        installTaskId = downloader.enqueueDownload();
        // Progress polling starts 200 ms after the download is queued.
        progressView.postDelayed(new SplashStartupTask(this, 1), 200);
    }

    /**
     * Fetches what is missing of the feedback sounds and the advert pictures; each finished one
     * is counted by SplashCallbacks, which calls finishSplash when all have reported.
     */
    public void loadResources() {
        // Each entry is {url, local path}, the order the download tasks take their arguments in.
        ArrayList<String[]> sounds = new ArrayList<>();
        for (String name : SOUND_FILES) {
            String path = MainApp.filesDir + "/" + name;
            // Files already present are kept. Only missing ones are fetched.
            if (!StringUtils.fileExists(path)) {
                sounds.add(new String[]{MainApp.serverUrl("https://downloads.example/v3/Ufiles/download?filename=" + name), path});
            }
        }
        ArrayList<String[]> pictures = new ArrayList<>();
        File advDir = new File(MainApp.filesDir + "/advs/");
        // If the advs folder cannot be made, no picture is fetched, but the sounds still are.
        if (advDir.exists() || advDir.mkdirs()) {
            for (UserInfo.advInfo info : MainApp.appConfig.advList) {
                String path = MainApp.filesDir + "/advs/" + info.advertimg;
                // Adverts without a file name or url, or whose picture is already on disk, are
                // skipped.
                if (info.advertimg.length() > 0 && info.advimgurl.length() > 0 && !StringUtils.fileExists(path)) {
                    pictures.add(new String[]{info.advimgurl, path});
                }
            }
        }
        // Reset before any task starts, so no callback sees the previous run's numbers.
        loadedCount = 0;
        totalCount = sounds.size() + pictures.size();
        // With nothing to fetch, no callback would ever arrive, so the splash finishes straight
        // away.
        if (totalCount == 0) {
            finishSplash();
            return;
        }
        for (String[] sound : sounds) {
            // The cast hands the two strings to the task as its separate parameters.
            new BackgroundTask(0, callbacks).executeOnExecutor(ApiRequestTask.cachedExecutor, (Object[]) sound);
        }
        for (String[] picture : pictures) {
            new ImageDownloadTask(callbacks).executeOnExecutor(ApiRequestTask.cachedExecutor, picture);
        }
    }

    /**
     * Everything is loaded: where the server asks for a sign-in (login type 1) and none has been
     * made on this device, the login dialog comes first; otherwise the app goes on.
     */
    public void finishSplash() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        // AlreadyLogin is set only by onActivityResult after a sign-in that returned RESULT_OK.
        if (MainApp.appConfig.m_loginType == 1 && sp.getInt("AlreadyLogin", 0) != 1) {
            new LoginDialog(this, loginMessage, false).show2();
        } else {
            enterMain();
        }
    }

    public void enterMain() {
        // The start task runs 500 ms later on the thread this Handler was made on.
        new Handler().postDelayed(new SplashStartupTask(this, 0), 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the WeChat sign-in and 13 the Alipay one.
        if (requestCode == loginRequest || requestCode == 13) {
            // WXEntryActivity and Alifind answer RESULT_OK only for a sign-in that went through.
            if (resultCode == RESULT_OK) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
                sp.edit().putInt("AlreadyLogin", 1).apply();
                Toast.makeText(this, "授权登录成功。", Toast.LENGTH_LONG).show();
                enterMain();
            } else {
                // A failed or cancelled sign-in reopens the dialog, so where one is required the
                // app cannot be entered without it.
                new LoginDialog(this, loginMessage, false).show2();
            }
        } else if (requestCode == 3 && downloadPath != null) {
            // Back from the install-unknown-apps setting.
            installApk(downloadPath);
        }
    }

    public void installApk(String path) {
        installApk(this, path);
    }

    /**
     * Installs the downloaded app (the splash's update and the settings' one, sysInfo). From
     * Android 8 the install needs the user's leave to install unknown apps; where it is missing,
     * AndroidOPermissionActivity asks for it first.
     */
    public static void installApk(Activity host, String path) {
        // API 26 is Android 8. Below it, no install permission is checked here.
        if (Build.VERSION.SDK_INT >= 26 && !host.getPackageManager().canRequestPackageInstalls()) {
            // A static slot: a second install asked for before the first answer replaces the first
            // callback.
            AndroidOPermissionActivity.pendingCallback = new AndroidOPermissionActivity.PermissionCallback() {
                @Override
                public void granted() {
                    startInstall(host, path);
                }

                @Override
                public void denied() {
                    if (host instanceof SplashActivity) {
                        // As the splash's own refusal (PermissionDialogListener kind 1).
                        Toast.makeText(host, "您拒绝了权限申请，无法使用应用。", Toast.LENGTH_SHORT).show();
                        // On the splash, a refused install ends the app. Other screens only show a
                        // toast.
                        MainApp.exitApp();
                        return;
                    }
                    Toast.makeText(host, "您拒绝了权限申请，无法安装更新。", Toast.LENGTH_SHORT).show();
                }
            };
            host.startActivity(new Intent(host, AndroidOPermissionActivity.class));
            return;
        }
        startInstall(host, path);
    }

    public static void startInstall(Activity host, String path) {
        File apk = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(host, host.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.startActivity(intent);
    }
}
