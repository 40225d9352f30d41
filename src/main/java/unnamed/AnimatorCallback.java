/*
 * Routes Animator lifecycle events to one of two receivers, chosen by the integer kind. With kind
 * 0, target is a CircularRevealWidget: at start it gets value as its overlay Drawable, and at end
 * the overlay is cleared with null. With any other kind, target is a ViewPropertyAnimatorListener
 * and value is the View passed along on start and end. Cancel is forwarded only for kind 2; other
 * kinds fall back to the adapter's empty method.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class AnimatorCallback extends AnimatorListenerAdapter {
   /**
    * Picks the branch in every callback, so target and value must have the types that branch casts
    * to, or the callback throws ClassCastException.
    */
   public final int kind;
   public final Object target;
   public final Object value;

   public AnimatorCallback(Object target, Object value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      switch (this.kind) {
         case 2:
            ((ViewPropertyAnimatorListener)this.target).onAnimationCancel((View)this.value);
            break;
         default:
            super.onAnimationCancel(animator);
            break;
      }
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch (this.kind) {
         case 0:
            ((CircularRevealWidget)this.target).setCircularRevealOverlayDrawable(null);
            break;
         default:
            ((ViewPropertyAnimatorListener)this.target).onAnimationEnd((View)this.value);
            break;
      }
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      switch (this.kind) {
         case 0:
            ((CircularRevealWidget)this.target).setCircularRevealOverlayDrawable((Drawable)this.value);
            break;
         default:
            ((ViewPropertyAnimatorListener)this.target).onAnimationStart((View)this.value);
            break;
      }
   }

   /**
    * Kind 1 stores the holder as value and the collection as target, matching the casts in the
    * kind 1 branches.
    */}
