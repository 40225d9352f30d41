/*
 * Manages an overlay view on a parent's overlay during a transition. addOverlay attaches the view
 * only when it has no parent, and otherwise asks the callback to resume. On completion the
 * listener clears the tagged view's save_overlay_view tag, detaches the overlay and unregisters
 * itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nordetor.mjczyytbx.R;

public final class OverlayTransitionListener extends TransitionListenerBase {
    public final TransitionCallback callback;
    public final ViewGroup overlayParent;
    public final View overlayView;
    public final View taggedView;

    public OverlayTransitionListener(TransitionCallback callback, ViewGroup viewGroup, View view, View taggedView) {
        this.callback = callback;
        this.overlayParent = viewGroup;
        this.overlayView = view;
        this.taggedView = taggedView;
    }

    @Override
    public final void removeOverlay() {
        this.overlayParent.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void addOverlay() {
        if (this.overlayView.getParent() == null) {
            this.overlayParent.getOverlay().add(this.overlayView);
        } else {
            this.callback.resumeTransition();
        }
    }

    @Override
    public final void onTransitionComplete(Transition transition) {
        this.taggedView.setTag(R.id.save_overlay_view, null);
        this.overlayParent.getOverlay().remove(this.overlayView);
        // Unregistering stops further callbacks once cleanup has run.
        transition.removeListener(this);
    }
}
