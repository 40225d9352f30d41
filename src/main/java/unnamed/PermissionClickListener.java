/*
 * Handles a click on the permission dialog by requesting the stored permissions through
 * EasyPermissions, then dismissing the activity's permission dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public final int requestCode;

    public final String[] permissions;

    public PermissionClickListener(BaseActivity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity activity= this.activity;
        PermissionHelper<? extends android.app.Activity> helper = PermissionHelper.newInstance(activity);
        String rationale = activity.permissionRationale;
        // The activity's own rationale takes priority; only a null value falls back to the
        // rationale_ask string resource.
        if (rationale == null) {
            rationale = helper.getContext().getString(R.string.rationale_ask);
        }
        // Button labels read "authorize" and "cancel"; the request runs through EasyPermissions.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, permissions).setRationale(rationale).setPositiveButtonText("去授权").setNegativeButtonText("取消").build());

        // The dialog is dismissed after the request is issued, so this needs permissionDialog to
        // be non-null.
        activity.permissionDialog.dismiss();
    }

}
