package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One sentence row of paper text dictation. Views found once per inflated row and kept in its tag.
 */
public final class DtPaperTextViewHolder {
    public ImageView playIcon;
    public TextView enText;
    public TextView phoneticText;
    public TextView cnText;
}
