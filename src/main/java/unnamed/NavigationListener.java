/*
 * Single callback given the selected MenuItem, returning a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface NavigationListener {
    boolean onNavigationItemSelected(MenuItem menuItem);
}
