/*
 * Plain holder of a list row's view references: a frame container, two image views, six text views
 * and a progress bar, all as public mutable fields with no logic.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final public class WordViewHolder {
    public FrameLayout container;

    public ImageView coverImage;

    public ImageView icon;

    public TextView titleText;

    public TextView subtitleText;

    public TextView durationText;

    public TextView hintText;

    public TextView statusText;

    public TextView countText;

    public ProgressBar progressBar;
}
