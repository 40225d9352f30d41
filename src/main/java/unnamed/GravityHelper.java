/*
 * Static pass-throughs to android.view.Gravity; in each, the second Rect receives the result, and
 * for applyDisplay it is also the input.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public abstract class GravityHelper {
    public static void applyDisplay(int i, Rect rect, Rect rect2, int i2) {
        Gravity.applyDisplay(i, rect, rect2, i2);
    }

    /**
     * i4 and i5 are the x and y offsets that Gravity.apply adds to the placement.
     */
    public static void applyWithOffset(int i, int i2, int i3, Rect rect, int i4, int i5, Rect rect2, int i6) {
        Gravity.apply(i, i2, i3, rect, i4, i5, rect2, i6);
    }

    public static void apply(int i, int i2, int i3, Rect rect, Rect rect2, int i4) {
        Gravity.apply(i, i2, i3, rect, rect2, i4);
    }
}
