/*
 * Removes a global layout listener from a view's tree observer when the view is detached from its
 * window, for one of two owner kinds chosen by an integer type. Type 0 treats the owner as
 * ObserverHostOne and any other value as ObserverHostTwo. Both branches refresh the owner's cached
 * observer if it is dead, unregister the owner's layout listener, and then unregister this
 * listener from the view. Attach events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final int type;

    public final ViewOwner owner;

    public AttachStateListener(ViewOwner viewOwner, int switchValue) {
        this.type = switchValue;
        this.owner = viewOwner;
    }

    private void handleAttach(View targetView) {}

    private void handleDetach(View targetView) {}

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (type) {
            case 0:
                break;

            case 1:
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View hostView) {
        ViewTreeObserver treeObs;

        switch (type) {
            case 0:
                // The cast requires a type 0 listener to be built with an ObserverHostOne owner;
                // any other owner throws ClassCastException here.
                ObserverHostOne hostOne = (ObserverHostOne) owner;
                treeObs = hostOne.observer;

                if (treeObs != null) {
                    if (!treeObs.isAlive()) {
                        // Calling a dead ViewTreeObserver throws, so the view's current observer
                        // is fetched and stored back on the owner before the removal.
                        treeObs = hostOne.observer =  hostView.getViewTreeObserver();
                    }
                    treeObs.removeGlobalOnLayoutListener(hostOne.layoutListener);
                }
                // Unregistering itself makes this cleanup run once: a later reattach and detach of
                // the same view will not reach it.
                hostView.removeOnAttachStateChangeListener(this);

                return;

            default:
                ObserverHostTwo hostTwo = (ObserverHostTwo) owner;
                treeObs = hostTwo.observer;

                if (treeObs != null) {
                    if (!treeObs.isAlive()) {
                        treeObs = hostTwo.observer = hostView.getViewTreeObserver();
                    }
                    treeObs.removeGlobalOnLayoutListener(hostTwo.layoutListener);
                }

                hostView.removeOnAttachStateChangeListener(this);
        }
    }
}
