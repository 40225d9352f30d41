package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one letter-combination row of the phonics screen (item_letters), kept in the row's tag
 * by UnitListAdapter.
 */
public final class LettersViewHolder {
    /**
     * Both fields stay null until UnitListAdapter assigns them.
     */
    public TextView text;
    public LinearLayout container;
}
