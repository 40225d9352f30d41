/*
 * Static one-line wrappers that call View, ViewParent and AccessibilityEvent methods directly.
 * They cover window attachment, layout state, layout direction resolution, accessibility content
 * change types, subtree state notifications and live regions.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public abstract class ViewCompatHelper3 {
    public static boolean isAttachedCompat(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isLaidOutCompat(View view) {
        return view.isLaidOut();
    }

    public static boolean isLayoutDirectionResolvedCompat(View view) {
        return view.isLayoutDirectionResolved();
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        event.setContentChangeTypes(changeTypes);
    }

    /**
     * Passes source and child unchanged to the parent, which receives the change type for its
     * subtree.
     */
    public static void notifySubtreeStateChanged(ViewParent parent, View source, View child, int changeType) {
        parent.notifySubtreeAccessibilityStateChanged(source, child, changeType);
    }

    public static int getAccessibilityLiveRegionCompat(View view) {
        return view.getAccessibilityLiveRegion();
    }

    public static void setAccessibilityLiveRegionCompat(View view, int mode) {
        view.setAccessibilityLiveRegion(mode);
    }
}
