/*
 * Holds references to six text views, a frame layout and a linear layout so they can be passed and
 * set together; it has no behavior.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder4 {

    public TextView countView;

    public TextView statusView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView timeView;

    public TextView labelView;

    public FrameLayout containerLayout;

    public LinearLayout rowLayout;

}
