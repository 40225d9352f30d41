/*
 * Ease-out interpolator that maps elapsed progress through (x-1)^5+1, so animations move quickly
 * at first and slow toward the end.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int kind;

    public QuinticEaseOutInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float elapsedRatio) {
        //(x-1)^5+1, 五次方缓出：起步快，逐渐减速
        --elapsedRatio;
        // For example, 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
        return elapsedRatio * elapsedRatio * elapsedRatio * elapsedRatio * elapsedRatio
                + 1.0F;
    }
}
