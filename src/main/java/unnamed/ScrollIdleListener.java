/*
 * The two callbacks share a scrolled flag. onScrolled sets it on any nonzero movement, and
 * onScrollStateChanged consumes it when scrolling goes idle.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// 滚动停止后通知所属对象加载下一页
public final class ScrollIdleListener extends ScrollWatcher {
    public final ListPager owner;
    public boolean scrolled;

    public ScrollIdleListener(ListPager owner)
    {
        this.owner = owner;
        scrolled = false;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // 记录发生过实际滚动
        if (dx == 0 && dy == 0) return;
        scrolled = true;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state)
    {
        if (state == RecyclerView.SCROLL_STATE_IDLE && scrolled)
        {
            // The flag is cleared before loading, so each scroll starts at most one page load, and
            // reaching idle without movement loads nothing.
            scrolled = false;
            owner.loadNextPage();
        }
    }
}
