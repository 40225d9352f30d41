/*
 * Forwards a pull of deltaDistance at displacement to the edge effect's onPull.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectUtils {
    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
