/*
 * A corner size that ignores the bounds passed to measure and returns the fixed size, with
 * equality and hash based only on that value.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements RectFMeasurer {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float measure(RectF bounds) {
        return size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedCornerSize)) {
            return false;
        }

        FixedCornerSize that = (FixedCornerSize) other;
        // Compared with ==, so a NaN size never equals another instance.
        return this.size == that.size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{size});
    }
}
