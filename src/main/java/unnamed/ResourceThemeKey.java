/*
 * Key pairing Resources with an optional Theme, usable in hash maps because equals and hashCode
 * use the same two fields.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

public final class ResourceThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class match is required, so a subclass instance is never equal.
            if (obj != null && getClass() == obj.getClass()) {
                ResourceThemeKey resourceThemeKey = (ResourceThemeKey) obj;
                // resources is compared with equals directly and must be non-null, while theme may
                // be null on either side through ObjectsCompat.equals.
                if (!this.resources.equals(resourceThemeKey.resources)) {
                    return false;
                }
                if (!ObjectsCompat.equals(this.theme, resourceThemeKey.theme)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ObjectsCompat.hash(this.resources, this.theme);
    }
}
