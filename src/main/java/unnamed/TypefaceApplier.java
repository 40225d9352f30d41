/*
 * Delivers a loaded Typeface to one of two slots on a TypefaceTarget: mode 0 fills the primary
 * slot and any other mode fills the secondary one. In each case it first marks the slot's
 * FontLoadTask completed, if there is one. It then stores the typeface and calls onTypefaceChanged
 * only when the new typeface differs from the stored one.
 */
package unnamed;

import android.graphics.Typeface;

final public class TypefaceApplier {
    public final int mode;
    public final TypefaceTarget target;

    public TypefaceApplier(TypefaceTarget owner, int ordinal) {
        mode = ordinal;
        target = owner;
    }

    public final void applyTypeface(Typeface raw) {
        switch (mode) {
            case 0: {
                final TypefaceTarget owner = target;
                final FontLoadTask container = owner.primaryTask;
                if (container != null) {
                    container.completed = true;
                }
                // The comparison is by reference, so delivering the same instance again sets
                // completed but sends no change notification.
                if (owner.primaryTypeface != raw) {
                    owner.primaryTypeface = raw;
                    owner.onTypefaceChanged();
                }
                break;
            }
            default: {
                final TypefaceTarget owner = target;
                final FontLoadTask container = owner.secondaryTask;
                if (container != null) {
                    container.completed = true;
                }
                if (owner.secondaryTypeface != raw) {
                    owner.secondaryTypeface = raw;
                    owner.onTypefaceChanged();
                }
                break;
            }
        }
    }
}
