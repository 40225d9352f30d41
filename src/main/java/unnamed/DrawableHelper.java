/*
 * Static pass-throughs that set and read a Drawable's layout direction; the setter returns
 * whatever Drawable.setLayoutDirection reports.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableHelper
{

    public DrawableHelper()
    {
    }

    public static boolean setLayoutDirection(Drawable drawable, int i)
    {
        return drawable.setLayoutDirection(i);
    }

    public static int getLayoutDirection(Drawable drawable)
    {
        return drawable.getLayoutDirection();
    }
}
