/*
 * Mutable record of a position, a size, two flags and two containers.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutInfo {
    public boolean enabled;
    public int index;
    public int size;
    public ViewGroup container;
    public boolean pressed;
    public ViewGroup parentView;
}
