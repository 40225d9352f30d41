package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.widget.SpinnerAdapter;
import android.widget.ThemedSpinnerAdapter;

/**
 * Compatibility handler for UI-related APIs (Themes, Spinners, Layouts).
 */
public abstract class UiCompat {



    /**
     * The return type is Object, so callers must cast it to UiModeManager; the result can be null
     * when the service is unavailable.
     */
    public static Object getUiModeManager(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    /**
     * Checks if the adapter is a themed spinner adapter.
     *
     * @param adapter an adapter that conforms to the {@link SpinnerAdapter} interface
     * @return true if the adapter is a themed spinner adapter.
     */
    public static boolean isThemedSpinnerAdapter(SpinnerAdapter adapter) {
        return adapter instanceof ThemedSpinnerAdapter;
    }

    /**
     * Converts the {@code adapter} to the {@link ThemedSpinnerAdapter} interface.
     *
     * @param adapter an adapter that passed {@link #isThemedSpinnerAdapter(SpinnerAdapter)} check.
     * @return the {@code adapter} cast to {@link ThemedSpinnerAdapter}.
     */
    public static ThemedSpinnerAdapter asThemedSpinnerAdapter(SpinnerAdapter adapter) {
        // Throws ClassCastException unless isThemedSpinnerAdapter returned true for the same
        // adapter.
        return (ThemedSpinnerAdapter) adapter;
    }

    /**
     * Returns the drop down view theme that {@code adapter} is configured to use when inflating drop
     * down views.
     *
     * @param adapter an adapter that passed {@link #isThemedSpinnerAdapter(SpinnerAdapter)} check.
     * @return The {@link android.content.res.Resources.Theme} against which drop down views are
     *     inflated, or null if the default theme will be used.
     */
    public static Resources.Theme readDropDownTheme(ThemedSpinnerAdapter adapter) {
        // A null result means drop down views are inflated with the default theme.
        return adapter.getDropDownViewTheme();
    }

    /**
     * Applies {@code dropDownTheme} as the drop down view theme for {@code adapter}.
     *
     * @param adapter the adapter to configure.
     * @param dropDownTheme The {@link Resources.Theme} against which drop down views are inflated, or
     *     {@code null} if the default theme.
     */
    public static void applyDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme dropDownTheme) {
        // Passing null returns the adapter to the default theme.
        adapter.setDropDownViewTheme(dropDownTheme);
    }

    /**
     * Sets text direction for the {@link StaticLayout.Builder }
     *
     * @param builder the builder instance for the {@link StaticLayout} object.
     * @param textDir text direction heuristic for resolving bidi behavior.
     */
    public static void setStaticLayoutTextDirection(
            StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        // The direction heuristic decides how bidirectional text is ordered, for example text that
        // mixes Arabic and Latin runs.
        builder.setTextDirection(textDir);
    }

    /**
     * Sets maximum lines for the {@link StaticLayout.Builder}
     *
     * @param builder the builder instance for the {@link StaticLayout} object.
     * @param maxLines integer which represents the maximum number of lines allowed for the layout.
     */
    public static void setStaticLayoutMaxLines(StaticLayout.Builder builder, int maxLines) {
        // Lines beyond maxLines are not laid out; callers usually pair this with ellipsizing.
        builder.setMaxLines(maxLines);
    }

    /**
     * Get a {@link StaticLayout.Builder}
     *
     * @param source the charSequence to be laid out.
     * @param end the end index of the text, exclusive.
     * @param paint the base {@link TextPaint} for the layout.
     * @param width the layout width.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(
            CharSequence source, int end, TextPaint paint, int width) {
        // Layout always starts at index 0, so end is both the exclusive end and the length laid
        // out. For example, end 5 on "hello world" lays out "hello".
        return StaticLayout.Builder.obtain(source, 0, end, paint, width);
    }

    /**
     * Direction takes a View.LAYOUT_DIRECTION_* value, so mirrored drawables follow the view's
     * layout direction.
     */
    public static void setDrawableLayoutDirection(Drawable drawable, int direction) {
        drawable.setLayoutDirection(direction);
    }
}
