package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one unit row of the listening units (item_dianduunit), kept in the row's tag by
 * UnitListAdapter.
 */
public final class ListeningViewHolder {
    public LinearLayout container;
    public ImageView faceImage;
    public TextView nameText;
    public TextView cnText;
}
