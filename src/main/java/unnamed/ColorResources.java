/*
 * Static pass-throughs that resolve a color or color state list resource against the given theme
 * through Resources.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public abstract class ColorResources {

    public static ColorStateList getColorStateList(Resources resources, int resId, Resources.Theme theme) {
        return resources.getColorStateList(resId, theme);
    }

    public static int getColor(Resources resources, int resId, Resources.Theme theme) {
        return resources.getColor(resId, theme);
    }
}
