/*
 * Declares setters that tint compound drawables with a ColorStateList and a PorterDuff mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * 为复合 Drawable 设置着色列表和着色模式的接口。
 */
public interface TintCompoundDrawables {
	void setSupportCompoundDrawablesTintList(ColorStateList colors);

	void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode);
}
