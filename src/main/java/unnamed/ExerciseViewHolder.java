package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One unit row of the exercise unit list (item_exerunit). Views found once per inflated row and
 * kept in its tag.
 */
public final class ExerciseViewHolder {
    /**
     * Found once when a row is inflated; reused rows read these fields instead of searching their
     * views again.
     */
    public FrameLayout unitFrame;
    public TextView nameText;
    public TextView indexText;
    public TextView titleText;
    public TextView cnText;
    public TextView freeText;
    public ImageView doneIcon;
    public TextView doneText;
    public TextView typeText;
}
