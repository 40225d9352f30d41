package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 扩展 MarginLayoutParams 的布局参数，附带额外的子视图布局属性。
 */
public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
	/**
	 * These four fields are not read from attrs in the XML constructor, so they keep Java defaults
	 * (0, 0, 0, false) unless set in code.
	 */
	public float weight;

	public int order;

	public int span;

	public boolean wrapBefore;

	/**
	 * 构造器：指定宽高参数。
	 *
	 * @param width  子视图宽度
	 * @param height 子视图高度
	 */
	public FlexLayoutParams(int width, int height) {
		super(width, height);
	}

	/**
	 * XML 构造器：从 XML 属性集构造。
	 *
	 * @param context AttributeSet 的 Context
	 * @param attrs   XML 属性集
	 */
	public FlexLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拷贝构造器（从 LayoutParams 复制）。
	 */
	public FlexLayoutParams(ViewGroup.LayoutParams source) {
		// The copy constructors copy only the superclass fields; weight, order, span and
		// wrapBefore are reset to defaults.
		super(source);
	}

	/**
	 * 拷贝构造器（从 MarginLayoutParams 复制）。
	 */
	public FlexLayoutParams(ViewGroup.MarginLayoutParams source) {
		super(source);
	}
}
