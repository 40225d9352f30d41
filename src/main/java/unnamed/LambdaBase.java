/*
 * Abstract animation listener that stores an int type set by its constructor. onAnimationStart and
 * onAnimationRepeat are final and do nothing, so subclasses can only supply onAnimationEnd.
 */
package unnamed;

import android.view.animation.Animation;

// onAnimationEnd is left to subclasses
public abstract class LambdaBase implements Animation.AnimationListener {
    public final int type;

    private final void handleEnd(Animation ani) {
    }

    private final void handleFinish(Animation ani) {
    }

    private final void handleReset(Animation ani) {
    }

    private final void handleStart(Animation ani) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int currentType = this.type;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int currentType = this.type;
    }

    public LambdaBase(int i) {
        this.type = i;
    }
}
