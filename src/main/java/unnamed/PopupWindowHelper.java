/*
 * Static pass-throughs that read or set a PopupWindow's window layout type and its overlap-anchor
 * flag. The wrapped PopupWindow methods exist from API level 23.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    public static int getLayoutType(PopupWindow window) {
        return window.getWindowLayoutType();
    }

    public static void setOverlap(PopupWindow window, boolean overlap) {
        window.setOverlapAnchor(overlap);
    }

    public static void setLayoutType(PopupWindow window, int type) {
        window.setWindowLayoutType(type);
    }

    public static boolean getOverlap(PopupWindow window) {
        return window.getOverlapAnchor();
    }
}
