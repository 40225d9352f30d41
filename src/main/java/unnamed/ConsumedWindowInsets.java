/*
 * Window-insets wrapper whose applyToView does nothing, so a view gets no inset changes from it;
 * the static block converts WindowInsets.CONSUMED once when the class loads.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets extends WindowInsetsBase {
    public static final int SENTINEL_INT = 0;

    static {
        WindowInsetsCompat.toWindowInsetsCompat(WindowInsets.CONSUMED, null);
    }

    public ConsumedWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override // unnamed.WindowInsetsBase
    public final void applyToView(View view) {
    }
}
