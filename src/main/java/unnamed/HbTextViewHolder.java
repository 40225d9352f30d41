package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of a picture-book page's sentence list (item_hbtext), kept in the row's tag.
 */
public final class HbTextViewHolder {
    /**
     * Filled once when a row is inflated, then fetched from the tag when the row is reused.
     */
    public TextView textView1;
    public TextView textView2;
    public ImageView star1;
    public ImageView star2;
    public ImageView star4;
    public ImageView star5;
    public ImageView star6;
    public ImageView playbackIcon;
    public LinearLayout itemLayout;
    public LinearLayout scoreLayout;
    public ImageView recordIcon;
}
