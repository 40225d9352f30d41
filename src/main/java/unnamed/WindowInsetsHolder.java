/*
 * Base holder for a WindowInsetsCompat whose query methods return neutral defaults: not consumed,
 * not visible, EdgeInsets.NONE for both type getters and no display cutout. Its three insets
 * getters return the stored insets. The setters and applyToView do nothing here. Equality and
 * hashing are built from the five query results rather than from the stored insets, so two base
 * holders with different insets compare equal.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WindowInsetsHolder {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        // SDK 30 and above uses DefaultSheetView, SDK 29 uses InsetsBuilderApi29, and anything
        // older uses InsetsBuilderApi20.
        int sdkInt = Build.VERSION.SDK_INT;
        // Builds empty insets and consumes them in turn; the result is not kept
        (sdkInt >= 30 ? new DefaultSheetView() : sdkInt >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderApi20()).build().mImpl
                .getInsets().mImpl.getInsetsInternal().mImpl
                .getHostInsets();
    }

    @NonNull
    public final WindowInsetsCompat insets;

    public WindowInsetsHolder(@NonNull WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public void setInsets(@NonNull WindowInsetsCompat insets) {
    }

    public void applyTypes(@NonNull EdgeInsets[] types) {
    }

    public void applyToView(@NonNull View view) {
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    @NonNull
    public EdgeInsets getType() {
        return EdgeInsets.NONE;
    }

    @NonNull
    public EdgeInsets getTypeMask() {
        return EdgeInsets.NONE;
    }

    public void setType(@NonNull EdgeInsets types) {
    }

    @NonNull
    public EdgeInsets getStableType() {
        // Defaults to getType, so a subclass that overrides getType changes this result too.
        return getType();
    }

    @Nullable
    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    @NonNull
    public WindowInsetsCompat getHostInsets() {
        return insets;
    }

    @NonNull
    public WindowInsetsCompat getInsets() {
        return insets;
    }

    @NonNull
    public WindowInsetsCompat getInsetsInternal() {
        return insets;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }

        if (!(another instanceof WindowInsetsHolder)) {
            return false;
        }

        WindowInsetsHolder holder = (WindowInsetsHolder) another;

        // The wrapped insets themselves take no part in the comparison.
        return isConsumed() == holder.isConsumed()
                && isVisible() == holder.isVisible()
                && ObjectsCompat.equals(getType(), holder.getType())
                && ObjectsCompat.equals(getTypeMask(), holder.getTypeMask())
                && ObjectsCompat.equals(getDisplayCutout(), holder.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(isConsumed(), isVisible(), getType(), getTypeMask(), getDisplayCutout());
    }
}
