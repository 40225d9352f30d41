/*
 * Runs start and end hooks for targets chosen by kind, acting on an aupg7e's 〇oo0〇oOo view. start
 * makes that view visible; for kind 1 it also sends an accessibility event and asks the parent to
 * reapply window insets. end restores full alpha, detaches lL1's listener and clears lL1. For
 * other kinds, end also hides the view, dismisses zpe032ho25ro or reapplies insets, and empties
 * the view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ShowHideTask extends BitmapUtils {
    public final int kind;
    public final Object target;

    public ShowHideTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void start() {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            // Kind 0 expects a DelegateHolder and kind 1 an aupg7e itself. For any other kind,
            // start does nothing.
            case 0:
                ((DelegateHolder) target).delegate.〇oo0〇oOo.setVisibility(View.VISIBLE);
                return;
            case 1:
                androidx.appcompat.app.aupg7e host = (androidx.appcompat.app.aupg7e) target;
                host.〇oo0〇oOo.setVisibility(View.VISIBLE);
                host.〇oo0〇oOo.sendAccessibilityEvent(32);
                // Insets are requested on the parent, not on the view, and only when the parent is
                // a View.
                if (host.〇oo0〇oOo.getParent() instanceof View) {
                    View parent = (View) host.〇oo0〇oOo.getParent();
                    WeakHashMap weakHashMap = TransitionRegistry.viewAccessHelpers;
                    // ask the parent to dispatch window insets again
                    WindowInsetsUtils.requestApplyInsets(parent);
                }
                return;
        }
    }

    @Override
    public final void end() {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                androidx.appcompat.app.aupg7e host = ((DelegateHolder) target).delegate;
                host.〇oo0〇oOo.setAlpha(1.0f);
                // lL1 must be non-null when end runs, or this line throws. It is then nulled, so a
                // later end for the same host needs it set again.
                host.lL1.setListener(null);
                host.lL1 = null;
                return;
            case 1:
                androidx.appcompat.app.aupg7e host2 = (androidx.appcompat.app.aupg7e) target;
                host2.〇oo0〇oOo.setAlpha(1.0f);
                host2.lL1.setListener(null);
                host2.lL1 = null;
                return;
            default:
                // Other kinds expect an AudioDownloadCallback whose delegate is an aupg7e.
                AudioDownloadCallback listenerAdapter = (AudioDownloadCallback) target;
                ((androidx.appcompat.app.aupg7e) listenerAdapter.delegate).〇oo0〇oOo.setVisibility(View.GONE);
                androidx.appcompat.app.aupg7e host3 = (androidx.appcompat.app.aupg7e) listenerAdapter.delegate;
                PopupWindow window = host3.zpe032ho25ro;
                // When zpe032ho25ro exists, dismissing it takes the place of the insets request on
                // the parent.
                if (window != null) {
                    window.dismiss();
                } else if (host3.〇oo0〇oOo.getParent() instanceof View) {
                    View parent = (View) host3.〇oo0〇oOo.getParent();
                    WeakHashMap weakHashMap = TransitionRegistry.viewAccessHelpers;
                    WindowInsetsUtils.requestApplyInsets(parent);
                }
                host3.〇oo0〇oOo.removeAllViews();
                host3.lL1.setListener(null);
                host3.lL1 = null;
                return;
        }
    }
}
