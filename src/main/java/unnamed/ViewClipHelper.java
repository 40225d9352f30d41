/*
 * Groups three static methods that forward straight to View's isInLayout, setClipBounds and
 * getClipBounds, adding no checks or logic.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewClipHelper {
    public static boolean isInLayout(View view) {
        return view.isInLayout();
    }
    public static void setClipBounds(View view, Rect clipBounds) {
        view.setClipBounds(clipBounds);
    }
    public static Rect getClipBounds(View view) {
        return view.getClipBounds();
    }
}
