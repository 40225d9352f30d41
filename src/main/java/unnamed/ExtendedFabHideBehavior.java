/*
 * Runs the hide animation of an extended floating action button. onHideStart cancels any animator
 * already kept in the shared AnimatorHolder, stores the new one, keeps the button visible and sets
 * lL1 to 1. onHideEnd clears the holder, resets lL1 to 0 and sets GONE unless onAnimationCancel
 * ran in between. canBeHidden reads the same visibility and lL1 values.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.nordetor.mjczyytbx.R;

public final class ExtendedFabHideBehavior extends FabAnimationBase {
    public boolean animationCancelled;
    public final ExtendedFloatingActionButton fab;

    public ExtendedFabHideBehavior(ExtendedFloatingActionButton extendedFloatingActionButton, AnimatorHolder animatorHolder) {
        super(extendedFloatingActionButton, animatorHolder);
        this.fab = extendedFloatingActionButton;
    }

    @Override
    public final boolean canBeHidden() {
        ExtendedFabConfig extendedFabConfig = ExtendedFloatingActionButton.〇o〇8〇00;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // When visible, returns true only if lL1 is 1, the value onHideStart sets. When not
        // visible, returns false only if lL1 is 2.
        if (extendedFloatingActionButton.getVisibility() == 0) {
            if (extendedFloatingActionButton.lL1 != 1) {
                return false;
            }
            return true;
        } else if (extendedFloatingActionButton.lL1 == 2) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int getMotionSpecId() {
        return R.animator.mtrl_extended_fab_hide_motion_spec;
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        // Recorded so that onHideEnd leaves the visibility alone instead of forcing GONE after a
        // cancel.
        this.animationCancelled = true;
    }

    @Override
    public final void onHidden() {
        this.fab.setVisibility(View.GONE);
    }

    @Override
    public final void onHideEnd() {
        AnimatorHolder animatorHolder = this.animatorHolder;
        animatorHolder.currentAnimator = null;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        extendedFloatingActionButton.lL1 = 0;
        if (!this.animationCancelled) {
            extendedFloatingActionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onHideStart(Animator animator) {
        AnimatorHolder animatorHolder = this.animatorHolder;
        // An animator still stored from an earlier run is cancelled before this one replaces it in
        // the shared holder.
        Animator animator2 = (Animator) animatorHolder.currentAnimator;
        if (animator2 != null) {
            animator2.cancel();
        }
        animatorHolder.currentAnimator = animator;
        // Reset so that a cancel from a previous run does not stop this run from ending in GONE.
        this.animationCancelled = false;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // The button must stay visible while the hide animation plays; GONE is applied only when
        // it ends.
        extendedFloatingActionButton.setVisibility(View.VISIBLE);
        extendedFloatingActionButton.lL1 = 1;
    }
}
