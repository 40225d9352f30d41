/*
 * Plain holder that pairs a LinearLayout container with an ImageView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageHolder {
    public LinearLayout container;
    public ImageView icon;
}
