/*
 * Static pass-throughs to Activity runtime-permission calls and to a shared-element ready
 * callback, so callers make no direct framework calls.
 */
package unnamed;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class ActivityCompatHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean showRationale(Activity activity, String permission) { return activity.shouldShowRequestPermissionRationale(permission); }

    /**
     * The argument must be a SharedElementCallback.OnSharedElementsReadyListener, or the cast
     * throws ClassCastException.
     */
    public static void notifySharedElementsReady(Object OnSharedElementsReadyListener) {
        ((SharedElementCallback.OnSharedElementsReadyListener) OnSharedElementsReadyListener).onSharedElementsReady();
    }
}
