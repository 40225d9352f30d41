package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one section row of the class lesson list (item_videosection), kept in the row's tag by
 * UnitListAdapter.
 */
public final class ClassViewHolder {
    public RelativeLayout container;
    public TextView sectionName;
    public TextView subName;
    public TextView freeText;
    public ImageView lockIcon;
}
