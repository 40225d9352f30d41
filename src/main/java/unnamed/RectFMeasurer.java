/*
 * Declares a single-method callback that maps a rectangle to a float.
 */
package unnamed;

import android.graphics.RectF;

public interface RectFMeasurer
{
	float measure(RectF rect);
}
