/*
 * Static wrappers that pass their arguments straight to PointerIcon's getSystemIcon, load and
 * create methods, adding no checks. PointerIcon requires API level 24.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.PointerIcon;

public abstract class PointerIconFactory {
    public static PointerIcon getSystemIcon(Context context, int type) {
        return PointerIcon.getSystemIcon(context, type);
    }

    public static PointerIcon loadIcon(Resources resources, int resourceId) {
        return PointerIcon.load(resources, resourceId);
    }

    public static PointerIcon createIcon(Bitmap bitmap, float hotSpotX, float hotSpotY) {
        return PointerIcon.create(bitmap, hotSpotX, hotSpotY);
    }
}
