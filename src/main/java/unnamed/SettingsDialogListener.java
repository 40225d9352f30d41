/*
 * Dialog button handler whose behavior is fixed by actionType at construction. Type 0 opens the
 * system screen for allowing unknown-app installs and requests result code 3 on the sysInfo
 * screen. Any other type shows a short toast saying the permission was refused and updates cannot
 * be downloaded. Both paths dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nordetor.mjczyytbx.columns.settings.sysInfo;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final sysInfo info;

    public SettingsDialogListener(sysInfo info, int actionType) {
        this.actionType = actionType;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                sysInfo info = this.info;
                // The package: URI scopes the settings screen to this app.
                Uri packageUri = Uri.parse("package:" + info.activity.getPackageName());
                info.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageUri), 3);
                info.dialog.dismiss();
                break;
            }
            default: {
                sysInfo info = this.info;
                Toast.makeText(info.activity, "您拒绝了权限申请，无法下载更新。", Toast.LENGTH_SHORT).show();
                info.dialog.dismiss();
                break;
            }
        }
    }
}
