/*
 * A Property that lets animators read and write a Drawable's alpha as an Integer through the
 * shared ALPHA instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final DrawableAlphaProperty ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    static {
        // The map is created and dropped at once; no reference to it is kept.
        new WeakHashMap<>();
    }

    @Override
    public final Integer get(Drawable drawable) {
        return Integer.valueOf(drawable.getAlpha());
    }

    @Override
    public final void set(Drawable drawable, Integer alpha) {
        // Unboxing means a null alpha throws NullPointerException.
        drawable.setAlpha(alpha.intValue());
    }

    public DrawableAlphaProperty(Class<Integer> type, String name) {
        super(type, name);
    }
}
