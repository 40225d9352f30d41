package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one book cell of the book picker (item_bookinfo).
 */
public final class BookHolder {
    public ImageView cover;
    public TextView name;
    public TextView price;
}
