/*
 * Plain holder of view references for one row: public fields for two LinearLayouts, a title and a
 * subtitle TextView, and eight ImageView icons, all unset at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder9 {
    public LinearLayout contentLayout;
    public ImageView leftIcon;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView arrowIcon;
    public ImageView checkIcon;

    public ImageView moreIcon;
    public LinearLayout footerLayout;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public ImageView rightIcon;
    public ImageView shareIcon;
}
