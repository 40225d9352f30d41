/*
 * Hierarchy-change listener that relays a CoordinatorLayout's child add and remove events to the
 * layout's optional mOnHierarchyChangeListener. On a removal it first has the layout recompute its
 * children through onChildViewsChanged(2).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout layout;

    public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Null when no outer listener is set, and then an add causes nothing at all.
        ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = this.layout.mOnHierarchyChangeListener;
        if (hierarchyChangeListener != null) {
            hierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout coordinatorLayout = this.layout;

        // Runs before the forwarded callback, so the layout has already reacted to the removal
        // when the outer listener is told about it.
        coordinatorLayout.onChildViewsChanged(2);

        ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = coordinatorLayout.mOnHierarchyChangeListener;
        if (hierarchyChangeListener != null) {
            hierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
