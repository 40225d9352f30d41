/*
 * Animation listener that ignores start and repeat events; when its animation ends, it posts the
 * host's dist runnable onto the host's view.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * 动画监听: 动画结束后延迟5.5秒执行隐藏.
 */
public final class AutoHideAnimationListener implements Animation.AnimationListener {
    public final HidingPopup host;

    public AutoHideAnimationListener(HidingPopup host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animation animation) { }
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The delay is in milliseconds and runs on the view's message queue, so no timer is kept
        // here to cancel.
        host.view.postDelayed(host.dist, 5500);
    }
    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
