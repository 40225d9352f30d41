package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One sentence row of online text dictation. Views found once per inflated row and kept in its tag.
 */
public final class DtOnlineTextViewHolder {
    public ImageView playIcon;
    public TextView enText;
    public TextView cnText;
}
