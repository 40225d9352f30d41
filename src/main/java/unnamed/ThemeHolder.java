/*
 * Immutable pair of a ColorStateList and a Configuration, stored exactly as passed, without copies
 * or null checks.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class ThemeHolder {
    public ThemeHolder(ColorStateList colorStateList, Configuration configuration) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
    }

    public final ColorStateList colorStateList;
    public final Configuration configuration;
}
