/*
 * Links a ViewPropertyAnimator on one view to an item in an AnimationRegistry. On cancel it resets
 * the view's X and/or Y translation to 0 when the matching flag is non-zero. On end it detaches
 * itself from the animator, releases the item, removes it from the registry's items and notifies
 * the registry.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimationListener2 extends AnimatorListenerAdapter
{
    public final AnimationRegistry owner;
    public final AnimatedItem item;
    public final View view;
    public final ViewPropertyAnimator animator;
    public final int clearX;
    public final int clearY;

    public ViewAnimationListener2(AnimationRegistry registry, AnimatedItem item, int clearX, View view, int clearY, ViewPropertyAnimator animator)
    {
        super();
        owner = registry;
        this.item = item;
        this.clearX = clearX;
        this.view = view;
        this.clearY = clearY;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        if(clearX != 0)
            view.setTranslationX(0.0F);
        if(clearY != 0)
            view.setTranslationY(0.0F);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled item is
        // still released and removed here. A ViewPropertyAnimator keeps its listener for later
        // animations on the same view, so clearing it stops this listener from firing again.
        animator.setListener(null);
        owner.release(item);
        owner.items.remove(item);
        owner.notifyChanged();
    }
}
