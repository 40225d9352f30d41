/*
 * Animator listener whose mode chooses its target. In mode 0 the target is an AnimatedIndicator,
 * and a completed run sets its state from the animator's final value. In the other modes the
 * target is a ScrollingTabContainerView that is made visible. The canceled flag links the
 * callbacks, so an end that follows a cancel does no work.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    /**
     * Set by every cancel; mode 0 clears it at the end of the run, and mode 1 clears it when a run
     * starts.
     */
    public boolean canceled = false;

    public AnimatorStateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                this.canceled = true;
                return;
        }
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // A canceled run only resets the flag, so the next run starts clean.
                if (this.canceled) {
                    this.canceled = false;
                    return;
                } else {
                    AnimatedIndicator animatedIndicator = (AnimatedIndicator) this.target;
                    // A final value of 0 sets state 0 and calls updateState(0); any other value
                    // sets state 2 and redraws the view.
                    if (((Float)animatedIndicator.animator.getAnimatedValue()).floatValue() == 0.0F) {
                        animatedIndicator.state = 0;
                        animatedIndicator.updateState(0);
                        return;
                    } else {
                        animatedIndicator.state = 2;
                        animatedIndicator.view.invalidate();
                        return;
                    }
                }
            // In modes other than 0 the flag is not reset here, so after a cancel the view stays
            // as it is until a mode 1 start clears the flag.
            default:
                if (this.canceled)
                    return;
                ((ScrollingTabContainerView)this.target).setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            default:
                super.onAnimationStart(animator);
                return;
            // Mode 1 shows the container as soon as the animation starts and clears any earlier
            // cancel.
            case 1:
                break;
        }
        ((ScrollingTabContainerView)this.target).setVisibility(View.VISIBLE);
        this.canceled = false;
    }
}
