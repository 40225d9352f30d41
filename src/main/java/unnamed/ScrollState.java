/*
 * Mutable record of a recycler's position, x and y offsets, and settled flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public int position;
    public int offsetX;
    public int offsetY;
    public boolean settled;
    public RecyclerView recycler;
}
