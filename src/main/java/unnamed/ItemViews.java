/*
 * Holds four item views; the constructor leaves every field null until callers assign them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViews {
    public ItemViews() {
    }

    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public ImageView iconView;
}
