package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the phonetic reading list (item_phonetic_read), kept in the row's tag by
 * UnitListAdapter.
 */
public final class PhoneticReadViewHolder {
    /**
     * These start null until the adapter fills them from the inflated row.
     */
    public TextView textView;
    public TextView translationText;
    public ImageView playIcon;
}
