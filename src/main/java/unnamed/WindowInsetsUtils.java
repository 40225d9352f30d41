/*
 * Static pass-throughs to View's window-insets methods: they apply insets to the view itself,
 * request a new insets pass, and dispatch insets down from the view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtils {

    public static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        return v.onApplyWindowInsets(insets);
    }

    public static void requestInsets(View v) {
        v.requestApplyInsets();
    }

    public static WindowInsets dispatchInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }

}
