/*
 * Resizes a ListPopupWindow as soon as the user starts a touch scroll, instead of waiting for the
 * resize task already queued on its handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * ListPopupWindow 使用的滚动监听器。在列表开始触摸滚动时
 * 立即调整弹出窗口大小。
 */
public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final androidx.appcompat.widget.ListPopupWindow popup;

    public PopupScrollListener(androidx.appcompat.widget.ListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onScroll(AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        // 无操作。
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when a touch scroll begins, the popup's input method mode is not
        // INPUT_METHOD_NOT_NEEDED, and it has content.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && popup.mPopup.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED
                && popup.mPopup.getContentView() != null) {
            // The queued resize is removed before it is run directly, so it does not run a second
            // time later.
            popup.mHandler.removeCallbacks(popup.mResizePopupRunnable);
            popup.mResizePopupRunnable.run();
        }
    }
}
