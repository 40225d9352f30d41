/*
 * Holds three text views and an icon for one list row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public TextView subtitle;
    public TextView title;
    public TextView detail;
    public ImageView icon;
}
