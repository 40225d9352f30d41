/*
 * Static pass-throughs that forward an accessibility action, or a request for a node provider, to
 * the given View.AccessibilityDelegate for a view and return its result unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class AccessibilityDelegateHelper {

    public static boolean performAccessibilityAction(View.AccessibilityDelegate accessibilityDelegate, View view, int action, Bundle bundle) {
        return accessibilityDelegate.performAccessibilityAction(view, action, bundle);
    }

    public static AccessibilityNodeProvider getAccessibilityNodeProvider(View.AccessibilityDelegate accessibilityDelegate, View view) {
        return accessibilityDelegate.getAccessibilityNodeProvider(view);
    }
}
