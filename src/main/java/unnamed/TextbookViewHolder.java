package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one unit cell of the textbook and class-lesson unit grids (item_textbookunit), kept in
 * the row's tag by UnitListAdapter.
 */
public final class TextbookViewHolder {
    /**
     * All fields start null; this class only holds the views and assigns none of them.
     */
    public FrameLayout container;
    public ImageView faceImage;
    public ImageView lockIcon;
    public TextView titleText;
    public TextView nameText;
    public TextView cnText;
    public TextView freeText;
}
