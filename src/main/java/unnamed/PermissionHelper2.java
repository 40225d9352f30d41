/*
 * Carries out permission checks, requests and rationale dialogs for a host that is either an
 * activity or a fragment, chosen by the mode passed in. Each override switches on mode. Mode 0
 * treats the host as an activity and goes through DrawableUtils or the activity's fragment
 * manager. Any other value casts the host to a Fragment and uses the fragment's own API. A mode
 * that does not match the host fails with a ClassCastException on first use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class PermissionHelper2 extends PermissionHelper<Object> {
    /**
     * 0 means the host is an activity; every other value means a fragment.
     */
    public final int mode;

    public PermissionHelper2(int mode, Object object) {
        super(object);
        this.mode = mode;
    }

    @Override
    public final Context getContext() {
        switch (mode) {
            case 0:
                return (Context) host;
            default:
                // Returns null when the fragment is not attached to an activity.
                return ((Fragment) host).getActivity();
        }
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        switch (mode) {
            case 0:
                return DrawableUtils.isRationaleNeeded((Activity) host, permission);
            default:
                return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        }
    }

    @Override
    public final void showRationale(String rationaleMsg, String positiveButton, String negativeButton, int theme,
            int requestCode, String... permissions) {
        FragmentManager fragmentManager;
        switch (mode) {
            case 0:
                // The activity's fragment manager is reached through its FragmentHostAdapter, so
                // the dialog is added at activity level rather than as a child fragment.
                fragmentManager = ((FragmentHostAdapter) ((AppCompatActivity) host).納雙薬缆繜賡.aupg7e).fragmentManager;
                break;
            default:
                fragmentManager = ((Fragment) host).getChildFragmentManager();
                break;
        }

        // The fixed tag lets a later call find a dialog that was already added and skip adding a
        // duplicate.
        Fragment existing = fragmentManager.findFragmentByTag("RationaleDialogFragmentCompat");
        if (existing instanceof RationaleDialogFragment) {
            // 如果已经存在RationaleDialogFragmentCompat
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragment rationaleDialog = new RationaleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putString("rationaleMsg", rationaleMsg);
        bundle.putInt("theme", theme);
        bundle.putInt("requestCode", requestCode);
        bundle.putStringArray("permissions", permissions);
        rationaleDialog.setArguments(bundle);

        // Once the host has saved its state, a commit that does not allow state loss would throw,
        // so in that case the dialog is not shown at all.
        if (!fragmentManager.isStateSaved()) {
            rationaleDialog.cancelable = false;
            rationaleDialog.showOnCreate = true;
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.doAddOp(0, rationaleDialog, "RationaleDialogFragmentCompat", 1);
            transaction.commitInternal(false);
        }
    }

    @Override
    public final void requestPermissions2(String[] permissions, int requestCode) {
        switch (mode) {
            case 0:
                DrawableUtils.requestPermissions((Activity) host, permissions, requestCode);
                return;
            default:
                ((Fragment) host).requestPermissions(permissions, requestCode);
                return;
        }
    }
}
