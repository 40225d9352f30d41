/*
 * Dialog button handler that reports the choice given at construction to the static permission
 * callback, then dismisses the activity's permission dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.nordetor.mjczyytbx.utilitis.BaseActivity;

final public class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
    final public BaseActivity activity;
    final public int choice;

    public DialogDismissClickListener2(BaseActivity owner, int which) {
        activity = owner;
        choice = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadListener callback = BaseActivity.permissionCallback;
        if (callback != null) {
            // The which argument from the dialog is ignored, and an empty results array is sent
            // with the stored choice.
            callback.onPermissionResult(new int[]{}, choice);
        }
        // The dialog is dismissed even when no callback is registered.
        activity.permissionDialog.dismiss();
    }
}
