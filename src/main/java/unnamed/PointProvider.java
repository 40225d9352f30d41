/*
 * Interface with one method that maps an int index to a PointF.
 */
package unnamed;

import android.graphics.PointF;

/**
 * {@link PointF}的提供者
 */
public interface PointProvider {
    PointF getPoint(int i);
}
