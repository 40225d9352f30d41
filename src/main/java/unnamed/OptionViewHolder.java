package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one answer option of the phonetic exercise (item_select_option), kept in the row's tag
 * by UnitListAdapter.
 */
public final class OptionViewHolder {
    /**
     * The adapter fills these from the inflated row; all start null.
     */
    public LinearLayout container;
    public TextView selectText;
    public TextView selectText2;
    public ImageView selectIcon;
}
