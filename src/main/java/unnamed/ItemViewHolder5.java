/*
 * Field-only holder for an icon, a container layout, and title and summary text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder5 {
    public ImageView icon;
    public LinearLayout container;
    public TextView summary;
    public TextView title;
}
