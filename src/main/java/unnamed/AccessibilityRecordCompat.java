/*
 * Static pass-throughs that read and write an AccessibilityRecord's maximum horizontal and
 * vertical scroll extents, each delegating directly to the matching platform getter or setter.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordCompat {
    public static int getMaxScrollY(AccessibilityRecord record) {
        return record.getMaxScrollY();
    }

    public static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
        record.setMaxScrollX(scrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
        record.setMaxScrollY(scrollY);
    }

    public static int getMaxScrollX(AccessibilityRecord record) {
        return record.getMaxScrollX();
    }
}
