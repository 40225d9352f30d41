/*
 * Mutable per-item state: text, selection, index, layout and animation; expanded starts false,
 * animation null.
 */
package unnamed;

import android.widget.LinearLayout;

public final class MatchTag {
    public String title;
    public boolean selected;
    public int index;
    public LinearLayout container;
    public String label;
    public boolean expanded = false;
    public TimedFrameAnimation itemInfo = null;
}
