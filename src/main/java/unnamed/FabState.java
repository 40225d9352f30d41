/*
 * Holds a floating action button's view together with mutable expanded and integer state fields,
 * which start as false and 0.
 */
package unnamed;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabState {
    public final View fabView;
    public boolean expanded = false;
    public int state = 0;

    public FabState(FloatingActionButton floatingActionButton) {
        this.fabView = floatingActionButton;
    }
}
