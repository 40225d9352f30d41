/*
 * Acts as the click, long-click, item-click and popup-dismiss listener for one
 * ActivityChooserView, reading that view's fields on each event rather than holding state of its
 * own. The click handlers check which child view fired before touching the adapter, and some call
 * the view's 镃櫘梸軰淘硕輎蚖奰曠晫 first. Dismissal first forwards to the view's own dismiss listener and
 * then reports the popup as hidden.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserViewListener implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    public final ActivityChooserView chooser;

    public ChooserViewListener(ActivityChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        ActivityChooserView view = this.chooser;
        ChooserAdapter adapter =  view.O0oO0O〇;
        if (v == view.納雙薬缆繜賡) {
            view.镃櫘梸軰淘硕輎蚖奰曠晫();
            // Calling getClass() here only forces a NullPointerException when the adapter field is
            // null.
            adapter.getClass();
            throw null;
        }
        else if (v != view.鏅芎哄頛荸揜懻) {
            // A click from any view other than 納雙薬缆繜賡 or 鏅芎哄頛荸揜懻 is rejected.
            throw new IllegalArgumentException();
        } else {
            adapter.getClass();
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ActivityChooserView view = this.chooser;
        // The outside listener is told first; each link of the holder, presenter and callback
        // chain is null-checked, so a missing one just ends the notification.
        PopupWindow.OnDismissListener listener = view.I11I丨LiL;
        if (listener != null) {
            listener.onDismiss();
        }
        ProviderHolder holder = view.O0oo0O0;
        if (holder != null) {
            androidx.appcompat.widget.aupg7e presenter = holder.presenter;
            if (presenter != null) {
                MenuCallback callback = presenter.l5456umcw;
                if (callback != null) {
                    callback.onVisibilityChanged(false);
                }
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ((ChooserAdapter) adapterView.getAdapter()).getClass();
        ActivityChooserView view1 = this.chooser;
        view1.镃櫘梸軰淘硕輎蚖奰曠晫();
        view1.O0oO0O〇.getClass();
        throw null;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        ActivityChooserView view = this.chooser;
        // Only 納雙薬缆繜賡 accepts long clicks.
        if (v != view.納雙薬缆繜賡) {
            throw new IllegalArgumentException();
        }
        view.O0oO0O〇.getClass();
        throw null;
    }
}
