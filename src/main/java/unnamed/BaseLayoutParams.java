/*
 * Margin layout params that also carry per-child state: a holder reference, a reusable rect, and
 * visible and peeking flags that start true and false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseLayoutParams extends ViewGroup.MarginLayoutParams {
    public RecyclerView.ViewHolder drawerState;
    public final Rect childRect = new Rect();
    public boolean isVisible = true;
    public boolean isPeeking = false;

    public BaseLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public BaseLayoutParams(int w, int h) {
        super(w, h);
    }

    public BaseLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public BaseLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * The cast selects the ViewGroup.LayoutParams constructor, which takes only width and height;
     * the added fields start at their defaults rather than source's.
     */
    public BaseLayoutParams(BaseLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }
}
