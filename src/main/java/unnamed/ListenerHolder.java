/*
 * Pairs a MenuItemImpl owner with a mutable enabled flag that starts false.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class ListenerHolder implements Marker7 {
    public final MenuItemImpl owner;
    public boolean enabled;

    public ListenerHolder(MenuItemImpl owner) {
        this.owner = owner;
    }
}
