/*
 * On every animation frame, redraws the parent of the target view held in the owner's payload;
 * that payload must be a ViewAnimationHelper, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateOnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ViewHolder owner;

  public InvalidateOnUpdateListener(ViewHolder owner, View targetView) {
    this.owner = owner;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    ((View) ((ViewAnimationHelper) owner.payload).targetView.getParent()).invalidate();
  }
}
