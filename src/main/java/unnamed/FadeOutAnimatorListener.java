/*
 * Animator listener that reacts when a ViewPropertyAnimator ends: it detaches itself, passes the
 * item to the owner's finishItem, drops it from one of the owner's lists and calls notifyFinished.
 * The constructor sets the mode. The (animator, view) order gives mode 0, which restores the
 * view's alpha on end and removes the item from activeItems. The (view, animator) order gives mode
 * 1, which removes the item from pendingItems and restores alpha only on cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class FadeOutAnimatorListener extends AnimatorListenerAdapter
{
	public final int mode;
	public final AnimatorOwner owner;
	public final ScrapHolder item;
	public final ViewPropertyAnimator animator;
	public final View targetView;


	public FadeOutAnimatorListener(AnimatorOwner owner, ScrapHolder item, ViewPropertyAnimator animator, View targetView)
	{
		mode = 0;
		this.owner = owner;
		this.item = item;
		this.animator = animator;
		this.targetView = targetView;
	}

	public FadeOutAnimatorListener(AnimatorOwner owner, ScrapHolder item, View targetView, ViewPropertyAnimator animator)
	{
		mode = 1;
		this.owner = owner;
		this.item = item;
		this.animator = animator;
		this.targetView = targetView;
	}


	@Override
	public void onAnimationCancel(Animator animation)
	{
		switch (mode) {
			// Animator calls onAnimationEnd after a cancel too, so a cancelled mode 1 item is
			// still finished and removed.
			case 1 -> {targetView.setAlpha(1f);}
			default -> {super.onAnimationCancel(animation);}
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		switch (mode) {
			case 0 ->
			{
				// The animator belongs to the view, so clearing it keeps later animations on this
				// view from calling back here.
				animator.setListener(null);
				targetView.setAlpha(1f);  // Clean up the alpha.

				owner.finishItem(item);  // Update the item.
				owner.activeItems.remove(item);
				owner.notifyFinished();
			}
			default ->
			{
				animator.setListener(null);

				owner.finishItem(item);  // Update the item.
				owner.pendingItems.remove(item);
				owner.notifyFinished();
			}
		}
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		// Nothing to dispatch when the animation starts.
	}
}
