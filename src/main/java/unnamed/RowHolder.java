package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表行视图持有者——缓存行内子视图引用。
 */
public final class RowHolder {
	/** 文本标签 */
	public TextView label;

	/** 行容器 */
	public LinearLayout container;
}
