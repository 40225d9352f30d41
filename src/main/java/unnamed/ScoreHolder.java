package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds row view references, which stay null until assigned.
 */
public final class ScoreHolder {
    public TextView subtitleView;
    public ImageView checkBox;
    public LinearLayout rootLayout;
    public TextView infoView;
    public ImageView playButton;
    public ImageView arrowIcon;
    public ImageView coverView;
    public ImageView moreButton;
    public TextView titleView;
}
