package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One word or sentence row of paper dictation. Views found once per inflated row and kept in its tag.
 */
public final class DtPaperWordViewHolder {
    /**
     * The fields are public and stay null until the row's views are found.
     */
    public ImageView playIcon;
    public TextView enText;
    public TextView phoneticText;
    public TextView cnText;
}
