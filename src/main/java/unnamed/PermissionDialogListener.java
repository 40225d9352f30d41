/*
 * Handles dialog button clicks, with behaviour chosen by kind and the owner cast to match.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public PermissionDialogListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int m = kind;
        Object o = owner;
        switch (m) {
            case 0: {
                // Kind 0 opens the system page for installing unknown apps for this package, with
                // request code 3 so the activity can recognise the result, then closes the dialog.
                Uri uri = Uri.parse("package:" + ((SplashActivity) o).getPackageName());
                ((SplashActivity) o).startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri), 3);
                ((SplashActivity) o).permissionDialog.dismiss();
                break;
            }
            case 1: {
                // Kind 1 shows a short toast saying the permission was refused, closes the dialog
                // and exits the app.
                Toast.makeText((SplashActivity) o, "您拒绝了权限申请，无法使用应用。", 0).show();
                ((SplashActivity) o).permissionDialog.dismiss();
                MainApp.exitApp();
                break;
            }
            default: {
                ((SslErrorHandler) ((PlayFileRunnable) o).second).cancel();
                break;
            }
        }
    }
}
