package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one unit or lesson row of the listening, spoken-English and sentence-pattern lists
 * (item_dianduunit, item_smallpicture_unit), kept in the row's tag by UnitListAdapter.
 */
public final class ListeningViewHolder {
    /**
     * All four fields stay null until UnitListAdapter assigns them.
     */
    public LinearLayout container;
    public ImageView faceImage;
    public TextView nameText;
    public TextView cnText;
}
