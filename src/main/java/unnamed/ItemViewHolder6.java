/*
 * Plain holder for one row's views: a container, an icon, a thumbnail and four text views, all
 * public and null until assigned.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder6 {
    public FrameLayout container;
    public TextView duration;
    public ImageView icon;
    public TextView answer;
    public TextView hint;
    public TextView title;

    public ImageView thumbnail;
}
