/*
 * Stores each dispatched window inset on the DrawerLayout, turns the status-bar background on when
 * the top inset is positive, and lays the view out again. setWillNotDraw stays off while there is
 * a bar or a background to draw.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DrawerLayout layout = (DrawerLayout) v;
        final boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
        layout.mLastInsets = insets;
        layout.mDrawStatusBarBackground = hasTopInset;
        layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
        layout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
