/*
 * Reads three theme attributes and the display density once at construction, then tints colors
 * that match the surface color by an amount that grows with elevation. compositeOverlay returns
 * every other color, and every color when the overlay flag is off, unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.nordetor.mjczyytbx.R;

public final class ElevationOverlay{

    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlay(Context context){
        TypedValue elevationOverlayEnabledValue = LoaderStrategy.resolveAttribute(context, R.attr.elevationOverlayEnabled);
        // Only a resolved, boolean-typed attribute with non-zero data enables the overlay; a
        // missing or differently typed value leaves it disabled.
        this.enabled = elevationOverlayEnabledValue != null && elevationOverlayEnabledValue.type == TypedValue.TYPE_INT_BOOLEAN && elevationOverlayEnabledValue.data != 0;
        TypedValue elevationOverlayColorValue = LoaderStrategy.resolveAttribute(context, R.attr.elevationOverlayColor);
        this.overlayColor = elevationOverlayColorValue != null ? elevationOverlayColorValue.data : 0;
        TypedValue surfaceColorValue = LoaderStrategy.resolveAttribute(context, R.attr.colorSurface);
        this.surfaceColor = surfaceColorValue != null ? surfaceColorValue.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(int backgroundColor, float elevation) {
        if (enabled && CamColorFactory.withAlpha(backgroundColor, 255) == surfaceColor) {
            // The fraction is (ln(1 + elevation/density) * 4.5 + 2) / 100, capped at 1. For
            // example, elevation 8 and density 2 give ln 5 ≈ 1.609, so about 0.092. A non-positive
            // density or elevation gives 0.
            float overlayAlphaFraction = !(this.density <= 0.0F) && !(elevation <= 0.0F) ? Math.min(((float)Math.log1p((double)(elevation / this.density)) * 4.5F + 2.0F) / 100.0F, 1.0F) : 0.0F;
            int backgroundAlpha = Color.alpha(backgroundColor);
            int compositeColor = AppConfig.blendColor(CamColorFactory.withAlpha(backgroundColor, 255), overlayAlphaFraction, this.overlayColor);
            return CamColorFactory.withAlpha(compositeColor, backgroundAlpha);
        } else return backgroundColor;
    }
}
