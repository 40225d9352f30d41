/*
 * Static pass-through helpers for a ViewParent's nested scrolling callbacks; each forwards its
 * arguments unchanged and returns the parent's result where there is one.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class ViewParentNestedScrollHelper {



    public static void nestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
            parent.onNestedScrollAccepted(child, target, axes);
    }


    public static void stopNestedScroll(ViewParent parent, View target) {
            parent.onStopNestedScroll(target);
    }


    public static void nestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed) {
            parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }


    /**
     * The parent writes what it consumes into consumed, index 0 for x and 1 for y, so the caller
     * passes a non-null array of two and reads it afterwards.
     */
    public static void nestedPreScroll(ViewParent parent, View target, int dx, int dy,
            int[] consumed) {
            parent.onNestedPreScroll(target, dx, dy, consumed);
    }


    public static boolean nestedFling(ViewParent parent, View target, float velocityX,
            float velocityY, boolean consumed) {
            return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }


    public static boolean nestedPreFling(ViewParent parent, View target, float velocityX,
            float velocityY) {
            return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * A true result means the parent takes part; under the ViewParent contract
     * nestedScrollAccepted follows, and stopNestedScroll ends the sequence.
     */
    public static boolean startNestedScroll(ViewParent parent, View child, View target, int axes) {
            return parent.onStartNestedScroll(child, target, axes);
    }
}
