/*
 * Handles a permission dialog's buttons using the request, host and callback fields, which must
 * all be assigned before a click. The positive button asks for request's permissions with its
 * requestCode through a requester matched to the host. Any other button reports every requested
 * permission as denied to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.util.Arrays;
import java.util.List;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public AudioRecorder request;
    public Object host;
    public ReadableListener callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final AudioRecorder request = (this.request);
        final int requestCode = request.requestCode;
        // Only BUTTON_POSITIVE requests permissions; a negative, neutral or other value takes the
        // denial branch, which casts callback to BaseActivity and does nothing if callback is
        // null.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final String[] permissions = (String[]) request.permissions;
            final Object host = this.host;
            // Fragment is checked before Activity; a host of any other type, including null,
            // throws RuntimeException.
            if (host instanceof Fragment) {
                // In a Fragment, pick the requester that fits the platform version
                Fragment fragment = ((Fragment) host);
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        ? new PermissionRequesterLegacy(1, fragment)
                        : new PermissionRequester(1, fragment)).requestPermissions(permissions, requestCode);
            } else if (host instanceof Activity) {
                // If it's an Activity, just request the Permissions
                PermissionRequests.forActivity(((Activity) host)).requestPermissions(permissions, requestCode);
            } else {
                //如果既不是activity里启动的,或是fragment里启动的,应该是传输源有问题了,此处抛运行时异常
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            //用户拒绝授予权限,调用callback里的handlePermissionDenied
            if (callback != null) {
                // Otherwise, user is choose to deny
                final List<String> deniedPermissions = Arrays.asList((String[]) request.permissions);
                ((BaseActivity) callback).handlePermissionDenied(requestCode, deniedPermissions);
            }
        }
    }
}
