/*
 * Holds a list of unit views, current and previous indices both starting at -1, and one TextView.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

public final class SelectionGroup {
    public final ArrayList unitViews = new ArrayList<>();
    public int currentIndex = -1;
    public int previousIndex = -1;
    public TextView exerciseContainer = null;
}
