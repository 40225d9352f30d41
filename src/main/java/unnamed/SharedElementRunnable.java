package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 共享元素转换的延迟任务。
 *
 * <p>执行时读取进入方 Fragment 的 EnterTransitionCallback，
 * 并在存在共享视图时把它与转换中心矩形交给 {@link TransitionHelper}。</p>
 */
public final class SharedElementRunnable implements Runnable {
	/** 非回退时使用的 Fragment */
	public final Fragment fromFragment;
	/** 回退时使用的 Fragment */
	public final Fragment toFragment;
	/** 是否为回退 */
	public final boolean isPop;
	/** 共享视图 */
	public final View sharedView;
	/** 转换中心矩形 */
	public final Rect sharedBounds;

	/**
	 * 构造延迟执行任务。
	 *
	 * @param fromFragment     非回退时使用的 Fragment
	 * @param toFragment       回退时使用的 Fragment
	 * @param isPop            是否为回退
	 * @param sharedElements   共享元素信息（未使用）
	 * @param sharedView       共享视图
	 * @param transitionHelper 转换辅助对象（未使用）
	 * @param sharedBounds     转换中心矩形
	 */
	public SharedElementRunnable(Fragment fromFragment, Fragment toFragment, boolean isPop, SharedElementState sharedElements, View sharedView, TransitionHelper transitionHelper, Rect sharedBounds) {
		this.fromFragment = fromFragment;
		this.toFragment = toFragment;
		this.isPop = isPop;
		this.sharedView = sharedView;
		this.sharedBounds = sharedBounds;
	}

	/**
	 * 执行延迟任务。
	 *
	 * <ol>
	 *   <li>回退时从 toFragment、否则从 fromFragment 获取 EnterTransitionCallback</li>
	 *   <li>共享视图不为 null 时调用 {@link TransitionHelper#setEpicenter}</li>
	 * </ol>
	 */
	@Override
	public final void run() {
		// On pop the target fragment's callback is read; the result is discarded.
		Fragment transFrag = isPop ? toFragment : fromFragment;
		transFrag.getEnterTransitionCallback();
		// A null shared view skips the epicenter, leaving sharedBounds unused.
		if (sharedView != null) {
			TransitionHelper.setEpicenter(sharedView, sharedBounds);
		}
	}
}
