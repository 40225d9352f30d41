/*
 * Holds references to two text views, a layout and two image views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder
{
    public TextView nameText;
    public TextView statusText;
    public LinearLayout textContainer;
    public ImageView leftIcon;
    public ImageView rightArrow;
}
