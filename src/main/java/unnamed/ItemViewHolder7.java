/*
 * Plain holder of three TextViews and one ImageView, filled in by callers.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder7 {
    public TextView titleView;

    public ImageView iconView;

    public TextView subtitleView;

    public TextView detailView;
}
