/*
 * Two static helpers, returning the ICU time zone for UTC and the system hand pointer icon for a
 * given context.
 */
package unnamed;

import android.content.Context;
import android.icu.util.TimeZone;
import android.view.PointerIcon;

public abstract class DeviceUtils {
    public static TimeZone getUtcTimeZone() {
        return android.icu.util.TimeZone.getTimeZone("UTC");
    }

    public static PointerIcon getHandPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }
}
