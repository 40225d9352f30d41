/*
 * Runnable with two modes chosen by the constructor: mode 0 reports permission grant states to an
 * activity's result callback, and mode 1 sets a bottom sheet's state. The shared Object fields
 * hold different types in each mode, so each cast in run relies on the matching constructor having
 * been used.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class PermissionOrSheetTask implements Runnable{
    public final int mode;
    /**
     * Holds the permission request code in mode 0 and the target sheet state in mode 1.
     */
    public final int requestCode;
    /**
     * Holds an Activity in mode 0 and a BottomSheetBehavior in mode 1.
     */
    public final Object context;
    /**
     * Holds the String array of permissions in mode 0 and a View in mode 1.
     */
    public final Object view;
    public PermissionOrSheetTask(Activity activity, String[] permissions, int requestCode) {
        mode=0;
        this.view = permissions;
        this.context = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run(){
        switch (this.mode) {
            case 0:
                // This reports the current grant status without prompting, and the result array
                // matches the permissions array index for index. An empty array still triggers the
                // callback. The activity must implement OnRequestPermissionsResultCallback.
                String[] permissions = (String[]) this.view;
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) this.context;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int size = permissions.length;
                for (int i = 0; i < size; i++)
                    grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(this.requestCode, permissions, grantResults);
                break;
            // Any mode other than 0 lands here; mode 1, set only by the second constructor, is the
            // only other value.
            default:
                ((BottomSheetBehavior)this.context).setState(this.requestCode);
                break;
        }
    }

    public PermissionOrSheetTask(BottomSheetBehavior behavior, View view, int state) {
        mode=1;
        this.context = behavior;
        this.view = view;
        this.requestCode = state;
    }
}
