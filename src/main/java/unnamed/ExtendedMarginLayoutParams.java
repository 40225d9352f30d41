/*
 * Margin layout params that add a gravity field, starting at 0, and a leftPadding field to the
 * standard margins.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity = 0;
    public int leftPadding;

    /**
     * Copies the margins and gravity from another instance of this class.
     */
    public ExtendedMarginLayoutParams(ExtendedMarginLayoutParams params) {
        super((ViewGroup.MarginLayoutParams) params);
        this.gravity = params.gravity;
    }

    /**
     * Plain params bring only width and height; margins and gravity stay 0.
     */
    public ExtendedMarginLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public ExtendedMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
