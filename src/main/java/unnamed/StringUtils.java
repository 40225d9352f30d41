/*
 * Small static helpers for building strings, request parameter maps, preference editors and row
 * layout params, checking files, and simple arithmetic; every method stands alone and keeps no
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import java.io.File;
import java.util.HashMap;

/**
 * 字符串、路径、参数表等常用小工具
 * */
public final class StringUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private StringUtils() {
    }

    /**
     * 依次拼接各部分，返回拼好的字符串。
     * 第一部分可以是已经拼了一半的 {@link StringBuilder}，例如
     * concat(new StringBuilder().append(dir).append("/book"), 7, "/unit/") 得到 dir + "/book7/unit/"。
     * */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    /**
     * 依次拼接各部分，返回 {@link StringBuilder}，调用者可以继续 append。
     * */
    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A null part is appended as the text "null".
            sb.append(part);
        }
        return sb;
    }

    /**
     * 按 键, 值, 键, 值 ... 的顺序生成请求参数表。
     * */
    public static HashMap<String, String> mapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Stepping by two while i + 1 < length drops a trailing key that has no value; a repeated
        // key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * 取得指定偏好文件的编辑器。
     * */
    public static SharedPreferences.Editor getPrefsEditor(Context context, String name, int mode) {
        // Edits take effect only once the caller calls apply or commit on the returned editor.
        return context.getSharedPreferences(name, mode).edit();
    }

    /**
     * 设置一行的方向和对齐方式，并返回该行使用的布局参数（宽、高）。
     * */
    public static LinearLayout.LayoutParams createLayoutParams(LinearLayout layout, int orientation, int gravity, int width, int height) {
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        // The returned params are not set on layout; the caller has to apply them itself.
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * 文件存在、是普通文件且长度大于 0 时返回 true。
     * */
    public static boolean fileExists(String path) {
        File file = new File(path);
        // A directory or an empty file counts as missing.
        return file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * (end - start) * fraction + start：在 start 与 end 之间按 fraction 插值。
     * */
    public static float lerp(float end, float start, float fraction, float base) {
        // The offset added is base, not start: end 10, start 2, fraction 0.5, base 4 gives 8.
        return (end - start) * fraction + base;
    }

    /**
     * 按钮方式从 1 开始编号，对话框按从 0 开始的序号选择显示哪些按钮。
     * */
    public static int getButtonMode(int mode) {
        // Mode 1 becomes index 0, and mode 3 becomes index 2.
        return mode - 1;
    }
}
