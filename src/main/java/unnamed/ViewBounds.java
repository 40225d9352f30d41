/*
 * captureBounds records the left and top of a view holder's item view, relative to its parent.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {
    public int top;
    public int left;

    public final void captureBounds(RecyclerView.ViewHolder scrapHolder) {
        View view = scrapHolder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
