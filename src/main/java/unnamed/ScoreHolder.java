/*
 * Plain holder of view references for one list row: text, image and layout views, including
 * enText, cnText, five shield images and a score label. It has no logic.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScoreHolder {
    public TextView subtitleView;
    public ImageView checkBox;
    public LinearLayout rootLayout;
    public TextView infoView;
    public ImageView playButton;
    public ImageView arrowIcon;
    public ImageView coverView;
    public ImageView moreButton;
    public TextView titleView;
    // The item_video row of the follow-reading lists (patternFollow, videoMain).
    public LinearLayout scoreLayout;
    public TextView enText;
    public TextView cnText;
    /**
     * shield1 to shield5 are separate fields, so any code that updates them must address each one
     * by name.
     */
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;
    public TextView scoreView;
}
