/*
 * Groups a title view with a list of option views and a start and end index, both -1 until
 * assigned.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

public final class OptionHolder {
    public int startIndex;
    public int endIndex;
    public final ArrayList<TextView> items;
    public TextView titleView;

    public OptionHolder() {
        items = new ArrayList();
        startIndex = -1;
        endIndex = -1;
        titleView = null;
    }
}
