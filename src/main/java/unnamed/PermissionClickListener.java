package unnamed;

import android.content.DialogInterface;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

/**
 * Dialog button handler that re-asks for the given permissions with a rationale.
 */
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
        PermissionRequests helper = PermissionRequests.create(activity);
        String rationale = activity.permissionRationale;
        // Falls back to the default rationale string when the activity sets no rationale of its
        // own.
        if (rationale == null) {
            rationale = helper.getContext().getString(R.string.rationale_ask);
        }
        // Button labels read "authorize" and "cancel"; the request runs through PermissionHelper.
        PermissionHelper.requestPermissions(new PermissionRationaleDialog(helper, permissions, requestCode, rationale, "去授权", "取消"));

        // Closes the activity's permission dialog after the request is queued.
        activity.permissionDialog.dismiss();
    }

}
