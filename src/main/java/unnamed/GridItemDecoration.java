/*
 * Decorates a RecyclerView only when its adapter is a GridAdapter and its layout manager is a
 * GridLayoutManager; with any other combination decorate returns without touching the view.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final public class GridItemDecoration extends RecyclerViewDecorator {

    @Override
    public final void decorate(RecyclerView recyclerView) {
        if ((recyclerView.getAdapter() instanceof GridAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            GridAdapter adapter = (GridAdapter) recyclerView.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            throw null;
        }
    }
}
