/*
 * Extends FrameLayout.LayoutParams with mutable gravityOverride and weight fields. All three
 * constructors only delegate to the parent, so both fields start at zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameLayoutParams extends FrameLayout.LayoutParams
{
    public int gravityOverride;
    public float weight;

    public FrameLayoutParams(int w, int h)
    {
        super(w, h);
    }

    public FrameLayoutParams(Context context, AttributeSet a)
    {
        super(context, a);
    }

    public FrameLayoutParams(ViewGroup.LayoutParams source)
    {
        super(source);
    }

}
