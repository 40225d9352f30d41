/*
 * Plain holder for five text views and one image view; callers assign and read its public fields
 * directly, and it has no behavior of its own.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageHolder2 {
    public ImageHolder2() {
    }

    public TextView titleView;

    public TextView subtitleView;

    public TextView detailView;

    public TextView extraView;

    public ImageView imageView;

    public TextView statusView;
}
