/*
 * Static wrappers that create a WindowInsets.Builder, empty or copied from existing insets, and
 * set its system window and stable insets, each forwarding exactly one platform call.
 * WindowInsets.Builder exists only on API 29 and later, so callers must run there.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsBuilderCompat {

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder,
                         Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder,
                                final Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
}
