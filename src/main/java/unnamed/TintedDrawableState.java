/*
 * Shared constant state for TintedDrawable, holding the bitmap, alpha, tint settings, paint and
 * mutation flags. Both newDrawable overloads build a TintedDrawable around this state, and
 * getChangingConfigurations reports the changingConfigurations field.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
    public Bitmap bitmap;

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    public int changingConfigurations;
    public int alpha;
    public boolean hasTint;
    public PorterDuff.Mode mode;
    public ColorStateList colorTint;

    public DrawableRenderer state;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public boolean mutated;

    public boolean dirty;
    public Paint paint;

    @Override
    public final Drawable newDrawable() {
        return new TintedDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        // The Resources argument is not used, so this returns the same kind of drawable as the
        // no-argument overload.
        return new TintedDrawable(this);
    }
}
