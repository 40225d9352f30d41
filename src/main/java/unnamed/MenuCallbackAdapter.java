/*
 * Routes menu events from a MenuBuilder to the window callback held by a MenuHolder. Item clicks
 * go to the callback target's onMenuItemSelected with feature id 0. A menu mode change reports the
 * panel as closed while the toolbar overflow menu is showing, and otherwise as opened only if
 * onPreparePanel returns true.
 */
package unnamed;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public final class MenuCallbackAdapter implements MenuBuilderCallback, MenuItemClickHandler {
    public final MenuHolder menuHolder;

    public MenuCallbackAdapter(MenuHolder menuHolder) {
        this.menuHolder = menuHolder;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returning false reports the selection as not handled by this adapter.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return this.menuHolder.windowCallback.target.onMenuItemSelected(0, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        MenuHolder holder = this.menuHolder;
        // With no window callback the mode change is ignored.
        if (holder.windowCallback != null) {
            if (holder.actionBar.toolbar.isOverflowMenuShowing()) {
                holder.windowCallback.onPanelClosed(108, menuBuilder);
                return;
            }
            if (holder.windowCallback.onPreparePanel(0, null, menuBuilder)) {
                holder.windowCallback.onMenuOpened(108, menuBuilder);
            }
        }
    }
}
