/*
 * Cleans up an ActionBarController once its current container animation ends, with the cleanup
 * chosen by the mode given at construction. Mode 0 undoes the slide, hides the container and
 * settles any deferred mode callback. Any other mode only drops the animation reference and asks
 * for a new layout. Both paths clear currentAnimation, so the controller can start a new animation
 * afterwards.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

final public class AnimatorEndAction extends ViewAnimatorListener {
    // 0: 复位位移，隐藏容器并结束待处理的回调
    // 其他: 清除动画并重新请求布局
    final public int mode;
    final public ActionBarController holder;

    public AnimatorEndAction(ActionBarController adapterHolder, int ordinal) {
        super();
        mode = ordinal;
        holder = adapterHolder;
    }

    @Override
    public final void run() {
        final ActionBarController that = holder;
        switch (mode) {
            case 0: {
                // The translations are reset only when content animation is on and a content view
                // exists; otherwise both views keep their offsets.
                if (that.animateContent) {
                    if (that.contentView != null) {
                        that.contentView.setTranslationY(0f);
                        that.container.setTranslationY(0f);
                    }
                }
                that.container.setVisibility(View.GONE);
                that.container.setTransitioning(false);
                that.currentAnimation = null;
                if (that.deferredCallback != null) {
                    // The deferred callback runs before both fields are cleared, so it still
                    // receives the stored mode, and it fires once.
                    that.deferredCallback.onDestroyMode(that.deferredMode);
                    that.deferredMode = null;
                    that.deferredCallback = null;
                }
                ActionBarOverlayLayout overlayLayout = that.overlayLayout;
                // The overlay layout is updated only when the controller has one; a null overlay
                // skips this step.
                if (overlayLayout != null) {
                    WeakHashMap map = ViewAnimatorRegistry.animators;
                    ViewHelper.dispatchUpdate(overlayLayout);
                }
                break;
            }
            default: {
                that.currentAnimation = null;
                that.container.requestLayout();
                break;
            }
        }
    }
}
