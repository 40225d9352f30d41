/*
 * Static helper that returns the extras Bundle attached to an accessibility node.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityUtils {

    public static Bundle getExtras(AccessibilityNodeInfo info) {
        return info.getExtras();
    }
}
