package unnamed;

import android.widget.ListView;

/**
 * Static wrappers for {@code ListView.scrollListBy} and {@code ListView.canScrollList}.
 */
public abstract class ListViewUtils {

    /**
     * Scrolls the list by y pixels; positive values move the content up.
     */
    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }

    /**
     * Negative direction checks upward scrolling, positive checks downward.
     */
    public static boolean canScrollList(ListView listView, int direction) {
        return listView.canScrollList(direction);
    }
}
