/*
 * Passes a retrieved typeface to its target, or on failure the typeface given at construction,
 * unless cancelled.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends FontLoadCallback {
    /**
     * Once set, both callbacks return without touching the target.
     */
    public boolean cancelled;
    public final Typeface typeface;

    public final TypefaceApplier target;

    public TypefaceLoadCallback(TypefaceApplier typefaceApplier, Typeface typeface) {
        this.typeface = typeface;
        this.target = typefaceApplier;
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        this.target.applyTypeface(typeface);
    }

    @Override
    public final void onRetrievalFailed(int i) {
        if (this.cancelled) {
            return;
        }
        this.target.applyTypeface(this.typeface);
    }
}
