/*
 * Holds one list row's views: two text views, a layout and an icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder4 {
    public TextView primaryText;
    public TextView secondaryText;
    public LinearLayout container;
    public ImageView icon;
}
