package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds references to one row's child views so they are looked up once and reused when the row is
 * recycled; the fields carry no logic and may be null until assigned.
 */
public final class ViewHolder2 {
    public LinearLayout actionRow;
    public TextView captionText;
    public TextView countText;
    public TextView detailText;
    public LinearLayout extraRow;
    public LinearLayout footerRow;
    public ImageView playIcon;
    public ImageView pauseIcon;
    public TextView hintText;
    public ImageView iconImage;
    public LinearLayout bottomRow;
    public LinearLayout tailRow;
    public LinearLayout headerRow;
    public LinearLayout contentRow;
    public LinearLayout leadRow;
    public LinearLayout sideRow;
    public TextView labelText;
    public TextView leftText;
    public TextView rightText;
    public TextView timeText;
    public TextView noteText;
    public ImageView badgeImage;
    public TextView progressText;
    public LinearLayout mainRow;
    public TextView subtitleText;
    public TextView summaryText;
    public TextView titleText;
    public TextView valueText;
}
