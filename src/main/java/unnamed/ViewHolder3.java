package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One word unit cell of the word learning grid. Views found once per inflated row and kept in its tag.
 */
public final class ViewHolder3 {
    /**
     * A plain field holder with no logic. A recycled row keeps its holder, so a binder must reset
     * every view it changed.
     */
    public FrameLayout container;
    public ImageView coverImage;
    public ImageView lockIcon;
    public TextView subtitleText;
    public TextView statusText;
    public TextView hintText;
    public TextView durationText;
    public TextView titleText;
    public ProgressBar progressBar;
    public TextView countText;
}
