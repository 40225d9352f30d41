package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One unit row of the dictation unit list. Views found once per inflated row and kept in its tag.
 */
public final class DictationViewHolder {
    /**
     * The fields are public and stay null until the row's views are found.
     */
    public FrameLayout unitFrame;
    public TextView nameText;
    public TextView indexText;
    public TextView titleText;
    public TextView cnText;
    public TextView freeText;
    public LinearLayout doneLayout;
    public TextView typeText;
}
