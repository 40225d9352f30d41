/*
 * Holds the shared drawing settings for a shape drawable, such as padding, radii, paint style,
 * tints, stroke, alpha and size, so that new WrapperDrawable instances can be built from one
 * state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ShapeConstantState extends Drawable.ConstantState {
    public Rect padding;

    public float cornerRadius;

    public float shadowRadius;

    public Paint.Style paintStyle;
    public ElevationOverlay innerState;
    public ShapeModel shape;

    public float roundness;

    public ColorStateList tint;

    public ColorStateList strokeTint;

    public PorterDuff.Mode tintMode;

    public ColorStateList backgroundTint;

    public float strokeWidth;

    public int alpha;

    public int width;

    public int height;

    public int cancelable;

    public int iconResId;

    public float textSize;

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares no configuration changes that this state depends on.
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        // Each new drawable is built around this same state object and is flagged as mutated.
        WrapperDrawable shapeDrawable = new WrapperDrawable(this);
        shapeDrawable.mutated = true;
        return shapeDrawable;
    }
}
