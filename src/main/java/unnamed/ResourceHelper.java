/*
 * Reads screen-size and action bar metrics from a Context's resources. of returns a helper bound
 * to the given context, while getInstance returns a shared helper whose context must be set before
 * either method is used.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.nordetor.mjczyytbx.R;

public final class ResourceHelper {
    public static ResourceHelper instance;
    public Context context;

    public static ResourceHelper of(Context context) {
        ResourceHelper helper = new ResourceHelper();
        helper.context = context;
        return helper;
    }

    public static ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    /**
     * Returns 5 when the smallest or current width is over 600 dp, 4 for widths 500 to 600, 3 for
     * 360 to 499 and 2 below 360. For example, 411x731 dp with smallest width 411 gives 3.
     */
    public int getScreenSizeClass() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int widthDp = configuration.screenWidthDp;
        int heightDp = configuration.screenHeightDp;
        int sw = configuration.smallestScreenWidthDp;
        if (sw <= 600 && widthDp <= 600 && (widthDp <= 960 || heightDp <= 720) && (widthDp <= 720 || heightDp <= 960)) {
            if (widthDp < 500 && (widthDp <= 640 || heightDp <= 480) && (widthDp <= 480 || heightDp <= 640)) {
                return widthDp >= 360 ? 3 : 2;
            }
            return 4;
        }
        return 5;
    }

    public int getActionBarHeight() {
        TypedArray a = this.context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        // Reads index 13 of the ActionBar styleable as a layout dimension, which is 0 when it is
        // not set.
        int abcContentHeight = a.getLayoutDimension(13, 0);
        Resources res = this.context.getResources();
        // Unless the embed-tabs flag is true, the height is capped at the stacked maximum height.
        int abcContentHeight2 = this.context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs) ? abcContentHeight : Math.min(abcContentHeight, res.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        // The TypedArray is recycled once both values have been read, as the framework requires.
        a.recycle();
        return abcContentHeight2;
    }
}
