package unnamed;

import android.os.Build;

public final class DeviceUtils2 {
    /**
     * From Android 13 (API 33) a receiver for another app's broadcasts must be registered with an
     * explicit exported flag.
     */
    public static boolean requiresReceiverFlag() {
        // Returns false below 33, where the exported flag constants do not exist.
        return Build.VERSION.SDK_INT >= 33;
    }
}
