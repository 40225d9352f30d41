/*
 * Handles a click in a settings dialog, with the action picked by the index fixed at construction
 * rather than by the clicked button. Index 0 builds a signed query and opens the download URL in a
 * browser if one can handle it, and shows a toast otherwise. Any other index asks the settings
 * activity for a permission, passing a TaskDispatcher that wraps this holder. Both paths dismiss
 * the dialog afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;

import java.util.HashMap;

public final class ContainerHolder implements DialogInterface.OnClickListener {
    public final int index;
    public final SettingsClickListener mPtsettings;

    public ContainerHolder(SettingsClickListener itemClickListener, int which) {
        this.index = which;
        this.mPtsettings = itemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog's own which argument is ignored, so the branch depends only on the index
        // stored in the constructor.
        switch (this.index) {
            case 0:
                // A fresh six-character random nonce is made on each click and added to the
                // parameters before signing.
                String nonce = BitmapUtils.randomString(6);
                HashMap params = StringUtils.mapOf("innerversion", "10000800", "appid", "YOUR_APP_ID");
                params.put("userid", String.valueOf(MainApp.appConfig.m_UserID));
                params.put("appversion", MainApp.appVersion);
                params.put("api", "3");
                // The time is sent as whole seconds since the epoch, narrowed to int.
                params.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
                params.put("funcid", String.valueOf(97));
                params.put("nonce", nonce);
                // If signing throws, the stack trace is printed and query stays empty, so the URL
                // is opened with no parameters appended.
                String query = "";
                try {
                    query = BitmapUtils.signParams(params, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri uri = Uri.parse(MainApp.serverUrl("https://downloads.example/v3/Ufiles/downloadmax" + query));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY, and the intent is started only when
                // at least one activity resolves, because startActivity would otherwise throw
                // ActivityNotFoundException.
                if (!MainApp.instance.getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
                    this.mPtsettings.settings.startActivity(intent);
                } else {
                    Toast.makeText(this.mPtsettings.settings.activity, "您的系统没有可用浏览器。", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                return;
            default:
                // Any index other than 0 lands here, and the dialog is dismissed right away
                // without waiting for the permission result.
                this.mPtsettings.settings.activity.checkAndRequestPermissions(4, new TaskDispatcher(24, this), "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION");
                dialog.dismiss();
                return;
        }
    }
}
