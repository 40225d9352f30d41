/*
 * Static helpers that pass a CompoundButton's button tint list and tint mode, read or written,
 * straight to the button's own getButtonTint and setButtonTint methods; the class holds no state
 * and is abstract, so it is used only through these static calls.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public abstract class ButtonTintCompat {

    public static void setTintList(CompoundButton v, ColorStateList tint) {
        v.setButtonTintList(tint);
    }

    public static ColorStateList getTintList(CompoundButton v) {
        return v.getButtonTintList();
    }

    public static void setTintMode(CompoundButton v, PorterDuff.Mode tintMode) {
        v.setButtonTintMode(tintMode);
    }

    public static PorterDuff.Mode getTintMode(CompoundButton v) {
        return v.getButtonTintMode();
    }
}
