/*
 * Turns the end of a fragment animation into deferred work. Instead of acting inside the animation
 * callback, onAnimationEnd posts a DispatchRunnable built with code 12 and this listener. The
 * runnable can then read the container, fragment, operation and finisher held here.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class FragmentAnimationEndListener implements Animation.AnimationListener {

    public final ViewGroup container;

    public final androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb fragment;

    public final androidx.fragment.app.O0oo0O0 operation;

    public final CallbackHolder finisher;

    public FragmentAnimationEndListener(ViewGroup viewGroup, androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb fragment, androidx.fragment.app.O0oo0O0 operation, CallbackHolder finisher) {
        this.container = viewGroup;
        this.fragment = fragment;
        this.operation = operation;
        this.finisher = finisher;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DispatchRunnable runnable = new DispatchRunnable(12, this);
        // Posting runs the runnable later on the container's message queue, after the animation
        // callback has returned.
        this.container.post(runnable);
    }

    /**
     * The start and repeat callbacks do nothing; only the end matters.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
