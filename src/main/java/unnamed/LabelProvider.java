package unnamed;

import android.content.Context;

/** 提供一个 获取标签 的方法 */
public interface LabelProvider {

    /**
     * @param context context
     * @return 标签
     */
    String getLabel(Context context);

}
