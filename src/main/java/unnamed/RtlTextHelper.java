/*
 * Static pass-throughs to the relative (start/end) compound drawable, text locale and text
 * direction methods of TextView and View, each calling the matching framework method.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Helpers for the relative (RTL-aware) text view APIs.
 */
public abstract class RtlTextHelper {
    public static Locale getTextLocale(TextView tv) {
        return tv.getTextLocale();
    }

    public static Drawable[] getCompoundDrawablesRelative(TextView tv) {
        return tv.getCompoundDrawablesRelative();
    }

    public static void setCompoundDrawablesRelative(TextView tv, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        tv.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    /**
     * Unlike setCompoundDrawablesRelative, this sizes each drawable to its intrinsic bounds, so
     * callers need not set bounds first.
     */
    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView tv, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Takes drawable resource ids instead of drawables, where 0 means no drawable on that side.
     */
    public static void setCompoundDrawableResourcesRelative(TextView tv, int start, int top, int end, int bottom) {
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }
}
