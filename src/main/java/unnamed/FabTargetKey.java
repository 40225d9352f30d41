/*
 * Pairs a FloatingActionButton with a TargetKey. Equality and hashing use only the key, so two
 * instances holding different buttons but equal keys count as the same entry in a set or as the
 * same map key.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTargetKey {
    public final FloatingActionButton button;
    public final TargetKey key;

    public FabTargetKey(FloatingActionButton button, TargetKey key) {
        this.button = button;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof FabTargetKey && ((FabTargetKey)obj).key.equals(this.key));
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
