/*
 * Holds a MaterialButton's styling state and reaches into its RippleDrawable to update the shape
 * layers. Layer 0 of the ripple is an InsetDrawable wrapping a LayerDrawable whose items 0 and 1
 * are WrapperDrawable shapes; ripple layer 1 or 2 is treated as a ShapeAppearanceTarget.
 * rippleDrawable must already be set with that layout before the setters have any effect.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.nordetor.mjczyytbx.R;

/**
 * 管理 MaterialButton 背景图层中的形状与描边
 */
public final class ButtonShapeHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;

    public WrapperDrawable materialShapeDrawable;

    /**
     * 按钮边框的颜色
     */
    public ColorStateList strokeColor;
    public int strokeWidth;

    public int strokeAlpha;

    public int insetTop;
    public int insetBottom;
    public int insetRight;
    public int insetLeft;

    public RippleDrawable rippleDrawable;

    public PorterDuff.Mode tintMode;

    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;

    // 为 true 时内层描边使用 colorSurface 颜色
    public boolean surfaceColorEnabled = false;
    public boolean toggleable = false;
    public boolean checkable = false;

    public boolean rippleEnabled;

    public ButtonShapeHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns item 0 of the inner LayerDrawable when forRippleDrawable is true and item 1 when it
     * is false. Returns null while there is no ripple or it has no layers; any other layer layout
     * fails the casts.
     */
    public final WrapperDrawable getShapeDrawable(boolean forRippleDrawable) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return ((WrapperDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!forRippleDrawable ? 1 : 0));
        }
        return null;
    }

    /**
     * The model is stored even when no layers exist yet, and is then pushed to each shape and
     * background layer that is present.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getBackgroundDrawable() != null) {
            getBackgroundDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * 把描边宽度和颜色应用到形状图层；内层图层按需使用 colorSurface 描边
     */
    public final void updateStrokeAndTint() {
        WrapperDrawable shapeDrawable = getShapeDrawable(false);
        WrapperDrawable wrapperDrawable = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float strokeWidth = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            // The stroke width goes into the shapeState field shadowRadius, and the drawable is
            // invalidated so it redraws.
            shapeDrawable.shapeState.shadowRadius = strokeWidth;
            shapeDrawable.invalidateSelf();
            ShapeState shapeState = shapeDrawable.shapeState;
            // Colors are compared by reference, so onStateChange runs only when a different
            // ColorStateList object is assigned.
            if (shapeState.strokeColor != strokeColor) {
                shapeState.strokeColor = strokeColor;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (wrapperDrawable != null) {
                float surfaceStrokeWidth = this.strokeWidth;
                // The inner layer gets the same width, and its color is the theme's colorSurface
                // when surfaceColorEnabled is set, otherwise 0, which is fully transparent; this
                // layer is updated only when the outer layer exists.
                int color = this.surfaceColorEnabled ? AppConfig.resolveThemeColor(this.button, R.attr.colorSurface) : 0;
                wrapperDrawable.shapeState.shadowRadius = surfaceStrokeWidth;
                wrapperDrawable.invalidateSelf();
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                ShapeState surfaceState = wrapperDrawable.shapeState;
                if (surfaceState.strokeColor != colorStateList) {
                    surfaceState.strokeColor = colorStateList;
                    wrapperDrawable.onStateChange(wrapperDrawable.getState());
                }
            }
        }
    }

    public final ShapeAppearanceTarget getBackgroundDrawable() {
        // Two layers give layer 1, three or more give layer 2, and one or none give null.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (rippleDrawable.getNumberOfLayers() > 2) {
            return (ShapeAppearanceTarget) rippleDrawable.getDrawable(2);
        }
        return (ShapeAppearanceTarget) rippleDrawable.getDrawable(1);
    }
}
