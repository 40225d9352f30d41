/*
 * Single callback object for SplashActivity serving several listener roles: login retry, WeChat
 * auth result, bitmap and string loads, progress, app exit and APK download. Bitmap and string
 * loads share the activity's loadedCount counter and call finishSplash once it reaches totalCount,
 * whichever kind finishes. Login state lives in the "YSMJFiles" preferences, which retry resets
 * and a successful "FakeLogin" auth marks as logged in.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

public final class SplashCallbacks implements WxAuthListener, ImageLoadListener, BitmapCallback, CountListener, ActionListener {
    public final SplashActivity activity;

    public SplashCallbacks(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void retry() {
        // User id is cleared both in memory and in preferences before the new login request is
        // sent.
        MainApp.appConfig.m_UserID = 0;
        SplashActivity splashActivity = this.activity;
        SharedPreferences.Editor edit = splashActivity.getApplicationContext().getSharedPreferences("YSMJFiles", 0).edit();
        edit.putInt("UserID", 0);
        edit.putInt("UserIndex", 0);
        edit.apply();
        new ApiRequestTask(splashActivity).userLogin("1", "0");
    }

    @Override
    public void onComplete() {
        MainApp.exitApp();
    }

    @Override
    public void onAuthResult(OAuthErrCode oAuthErrCode, String str) {
        // A successful auth proceeds only when m_WXstate contains "FakeLogin", and does nothing
        // otherwise; any other result reopens the login dialog and shows a retry toast.
        if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK) {
            if (MainApp.appConfig.m_WXstate.contains("FakeLogin")) {
                SplashActivity splashActivity = this.activity;
                SharedPreferences.Editor edit = splashActivity.getApplicationContext().getSharedPreferences("YSMJFiles", 0).edit();
                edit.putInt("AlreadyLogin", 1);
                edit.apply();
                Toast.makeText(splashActivity, "授权登录成功。", 1).show();
                int i = SplashActivity.loginRequest;
                splashActivity.enterMain();
                return;
            }
            return;
        }
        new LoginDialog(this.activity, this.activity.loginMessage, false).show2();
        Toast.makeText(this.activity, "未正常扫码授权，请重试。", 0).show();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        SplashActivity splashActivity = this.activity;
        // Each call at or past totalCount calls finishSplash, so it can run more than once if
        // extra loads arrive.
        int i = splashActivity.loadedCount + 1;
        splashActivity.loadedCount = i;
        if (i >= splashActivity.totalCount) {
            splashActivity.finishSplash();
        }
    }

    @Override
    public void onProgress(Integer... numArr) {
    }

    @Override
    public void onResult(String str) {
        SplashActivity splashActivity = this.activity;
        int i = splashActivity.loadedCount + 1;
        splashActivity.loadedCount = i;
        if (i >= splashActivity.totalCount) {
            splashActivity.finishSplash();
        }
    }

    @Override
    public void onDownloadComplete(String str, long j) {
        SplashActivity splashActivity = this.activity;
        // Progress is set to 100 and the path stored for every finished download, but only the
        // task matching installTaskId is installed.
        splashActivity.progressBar.setProgress(100);
        splashActivity.downloadPath = str;
        if (j == SplashActivity.installTaskId) {
            // On API 26 to 29 the install permission is checked first; without it, permissions are
            // requested with a DispatchHolder(11, this) callback and installation stops here.
            if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 30) {
                if (!splashActivity.getPackageManager().canRequestPackageInstalls()) {
                    splashActivity.checkAndRequestPermissions(2, new DispatchHolder(11, this), "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION", "android.permission.REQUEST_INSTALL_PACKAGES");
                    return;
                }
                splashActivity.installApk(splashActivity.downloadPath);
                return;
            }
            splashActivity.installApk(str);
        }
    }
}
