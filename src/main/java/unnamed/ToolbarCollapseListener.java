/*
 * Collapses the toolbar's expanded action view on click. It reads the menu item held by
 * mExpandedMenuPresenter and calls collapseActionView, and does nothing when the presenter or its
 * item is null.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseListener implements View.OnClickListener {
    public final Toolbar toolbar;

    public ToolbarCollapseListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        NavigationMenuHolder holder = this.toolbar.mExpandedMenuPresenter;
        ExpandableMenuItem item = holder == null ? null : holder.menuItem;
        if (item != null) {
            item.collapseActionView();
        }
    }
}
