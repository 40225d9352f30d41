/*
 * Shows or hides the end icon of a ClearTextEndIconDelegate's TextInputLayout at animation
 * boundaries, depending on mode. Mode 0 shows the icon when an animation starts, and mode 1 hides
 * it when an animation ends. Every other start or end event falls through to the adapter's empty
 * default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ClearTextEndIconDelegate owner;

    public EndIconAnimatorListener(ClearTextEndIconDelegate clearTextEndIconDelegate, int i) {
        this.mode = i;
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1: {
                this.owner.textInputLayout.setEndIconVisible(false);
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0: {
                this.owner.textInputLayout.setEndIconVisible(true);
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
