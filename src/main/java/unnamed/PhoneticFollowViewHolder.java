package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the phonetic follow-reading list (item_phonetic_follow), kept in the row's
 * tag by UnitListAdapter.
 */
public final class PhoneticFollowViewHolder {
    public TextView text;
    public TextView recordingText;
    /**
     * There are five star views, numbered 1, 2, 4, 5 and 6; no field exists for 3.
     */
    public ImageView star1;
    public ImageView star2;
    public ImageView star4;
    public ImageView star5;
    public ImageView star6;
    public ImageView hfIcon;
    public LinearLayout ll2Layout;
    public LinearLayout scoreLayout;
    public ImageView playsIcon;
    public ImageView recordIcon;
}
