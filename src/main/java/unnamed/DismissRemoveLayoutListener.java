/*
 * When the popup closes, removes a global layout listener from the view tree of the owner's up07
 * view, so that listener gets no more layout callbacks.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class DismissRemoveLayoutListener implements PopupWindow.OnDismissListener {
    public final androidx.appcompat.widget.l5456umcw owner;
    public final GlobalLayoutListener listener;

    public DismissRemoveLayoutListener(androidx.appcompat.widget.l5456umcw owner, GlobalLayoutListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver observer = owner.up07.getViewTreeObserver();
        // The observer is checked for null before the listener is removed.
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
