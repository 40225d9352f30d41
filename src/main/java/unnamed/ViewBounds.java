package unnamed;

import android.view.View;

public final class ViewBounds {
    public int top;
    public int left;

    /**
     * Only left and top are stored; right and bottom are read but dropped.
     */
    public final void captureBounds(ScrapHolder scrapHolder) {
        View view = scrapHolder.view;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
