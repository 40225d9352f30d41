package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Reveal 动画器监听器——拦截动画开始和结束事件。
 *
 * <h3>动画生命周期与状态变更</h3>
 * <table border="1">
 *   <tr><th>事件</th><th>mode=0</th><th>mode != 0</th></tr>
 *   <tr><td>动画开始</td><td>{@link OverlayView#startReveal()}</td><td>调用 super</td></tr>
 *   <tr><td>动画结束</td><td>{@link OverlayView#finishReveal()}</td><td>将 RevealInfo 半径设为 Float.MAX_VALUE</td></tr>
 * </table>
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
	/** 目标 OverlayView */
	public final CircularRevealWidget target;
	/** 监听器模式 */
	public final int mode;

	/**
	 * 构造监听器。
	 *
	 * @param target 要控制的 OverlayView 实例
	 * @param mode   模式值
	 */
	public RevealAnimatorListener(CircularRevealWidget target, int mode) {
		super();

		this.mode = mode;
		this.target = target;
	}

	/**
	 * 动画结束回调。
	 *
	 * <ul>
	 *   <li>mode=0 → 调用 {@link OverlayView#finishReveal()}</li>
	 *   <li>mode!=0 → 将 RevealInfo 的半径重置为 Float.MAX_VALUE</li>
	 * </ul>
	 */
	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (mode) {
            // Mode 0 drives the reveal start/finish pair; any other mode only opens the clip fully
            // at the end.
            case 0 -> target.destroyCircularRevealCache();
            default -> {
                CircularRevealWidget overlay = target;
                CircularRevealWidget.RevealInfo revealInfo;
                revealInfo = overlay.getRevealInfo();
                // Float.MAX_VALUE makes the reveal circle cover the whole view.
                revealInfo.radius = Float.MAX_VALUE;
                // Set back explicitly, since changes to the returned object may not be applied
                // otherwise.
                overlay.setRevealInfo(revealInfo);
            }
        }
	}

	/**
	 * 动画开始回调。
	 *
	 * <ul>
	 *   <li>mode=0 → 调用 {@link OverlayView#startReveal()}</li>
	 *   <li>mode!=0 → 调用 super.onAnimationStart()</li>
	 * </ul>
	 */
	@Override
	public void onAnimationStart(Animator animator) {
		switch (mode) {
            // Other modes do nothing on start beyond the default adapter behavior.
            case 0 -> target.buildCircularRevealCache();
            default -> super.onAnimationStart(animator);
        }
	}
}
