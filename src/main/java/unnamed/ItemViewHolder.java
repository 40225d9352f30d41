/*
 * Plain holder for one list row's views: two image views and four text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView thumbnail;
    public TextView  title;
    public TextView  subtitle;
    public TextView  caption;
    public TextView  label;
    public ImageView icon;
}
