/*
 * Layout params that add a position and a span to the base params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PositionLayoutParams extends BaseLayoutParams {
    public int position;
    public int span;

    public PositionLayoutParams(int width, int height) {
        super(width, height);
        // Only this constructor sets position to -1 and span to 0; the other three leave both
        // fields at zero.
        this.position = -1;
        this.span = 0;
    }

    public PositionLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public PositionLayoutParams(ViewGroup.LayoutParams p2) {
        super(p2);
    }

    public PositionLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
