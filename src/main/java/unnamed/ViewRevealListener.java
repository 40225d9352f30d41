/*
 * Transition listener that, at the end of a transition, sets one view to GONE and each view in a
 * list to VISIBLE, then unregisters itself; cancel, pause and resume do nothing.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

public final class ViewRevealListener implements Transition.TransitionListener {
    public final View hiddenView;
    public final ArrayList revealedViews;

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        // Unregistering first keeps this listener from running again on a later run of the same
        // transition.
        transition.removeListener(this);
        this.hiddenView.setVisibility(View.GONE);
        ArrayList arrayList = this.revealedViews;
        int size = arrayList.size();
        // Each element is cast to View, so the list must hold only views.
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(View.VISIBLE);
        }
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        // Removing before adding leaves one registration of this listener, even when it was
        // already attached.
        transition.removeListener(this);
        transition.addListener(this);
    }

    public ViewRevealListener(View view, ArrayList arrayList) {
        this.hiddenView = view;
        this.revealedViews = arrayList;
    }
}
