package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one lesson row of a spoken-English unit (item_dianduunit), kept in the row's tag by
 * UnitListAdapter.
 */
public final class SpokenListViewHolder {
    public LinearLayout container;
    public ImageView faceImage;
    public TextView nameText;
    public TextView cnText;
}
