package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One word row of the word list and of the word book (item_wordlist): the speaker icon, the word,
 * its meaning, the three mastery stars (hidden as a group in the word book) and the picture.
 */
public final class WordStarViewHolder {
    /**
     * A plain field holder. A binder that hides the stars must show them again when a row is
     * reused.
     */
    public ImageView playIcon;
    public TextView wordText;
    public TextView meaningText;
    public LinearLayout container;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView wordImage;
}
