/*
 * Shared layout helpers: a zero-margin match-parent params object and a recursive check for
 * running layout transitions.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutUtils {

    /**
     * -1 is MATCH_PARENT for both width and height; this single instance is shared by all who read
     * it.
     */
    public static final ViewGroup.MarginLayoutParams emptyMargins = new ViewGroup.MarginLayoutParams(-1, -1);

    static {
        emptyMargins.setMargins(0, 0, 0, 0);
    }

    /**
     * Depth-first: true if this view or any descendant ViewGroup has a LayoutTransition currently
     * changing layout; a view that is not a ViewGroup gives false.
     */
    public static boolean isAnyChildChanging(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            LayoutTransition transition = group.getLayoutTransition();
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isAnyChildChanging(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
