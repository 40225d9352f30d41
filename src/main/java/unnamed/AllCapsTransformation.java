package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * 全部大写转换方法——TransformationMethod 实现。
 * <p>
 * 作用：将 TextView 中显示的字符串变为大写。
 * {@link #getTransformation(CharSequence, View)} 的返回值即为实际渲染的文本。
 * </p>
 */
public final class AllCapsTransformation implements TransformationMethod {
	/** 本地化 Locale，用于 toUpperCase 的语言环境敏感转换 */
	public Locale locale;

	/**
	 * 获取转换后的文本（原文大写）。
	 *
	 * @param source      原始 CharSequence
	 * @param view         应用此转换的视图
	 * @return            大写后的 CharSequence，source 为 null 时返回 null
	 */
	@Override
	public final CharSequence getTransformation(CharSequence source, View view) {
		// With a null locale this relies on String.toUpperCase rules for a null Locale; set locale
		// before the view renders.
		return (source != null) ? source.toString().toUpperCase(locale) : null;
	}

	/**
	 * 焦点变化回调——空实现。
	 */
	@Override
	public final void onFocusChanged(View view, CharSequence sourceChar, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
