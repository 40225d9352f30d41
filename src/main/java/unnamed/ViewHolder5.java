/*
 * Holder for an icon, a container layout, and title and subtitle text views. All fields are
 * mutable and start as null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder5 {
    public ImageView icon;

    public LinearLayout container;

    public TextView title;

    public TextView subtitle;
}
