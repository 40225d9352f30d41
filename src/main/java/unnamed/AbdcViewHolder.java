package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.nordetor.mjczyytbx.utilitis.ColumnView;

/**
 * One unit row of the word memorising unit list. Views found once per inflated row and kept in its tag.
 */
public final class AbdcViewHolder {
    /**
     * Filled where the row is inflated; a reused row takes them from its tag without new lookups.
     */
    public FrameLayout unitFrame;
    public TextView nameText;
    public TextView indexText;
    public TextView titleText;
    public TextView cnText;
    public TextView freeText;
    public ImageView selectIcon;
    public ColumnView wordInfoView;
    public TextView wordInfoText;
    public TextView typeText;
}
