package unnamed;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 * */
public abstract class StringUtils2 {

    static {
        // The compiled pattern is never stored, so this block has no lasting effect beyond running
        // once at class load.
        Pattern.compile("([\t\r\n])+");
    }

    /**
     * 检测 {@link String} 类型是否为空
     *
     * @param str 字符串
     * @return 字符串为 null 或长度为 0 时返回 true
     * */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * 计算字符串的哈希值
     *
     * @param str 字符串
     * @return 字符串的哈希值
     * */
    public static int stringHash(String str) {
        // Empty input returns 0; null input throws because length() is called on it.
        int hash = defaultValue;
        if (str.length() > defaultValue) {
            char[] buffer = str.toCharArray();
            for (char c : buffer) {
                // Same recurrence as String.hashCode, so "ab" gives 31*97+98 = 3105, and overflow
                // wraps silently.
                hash = 31 * hash + (int) c;

            }
        }
        return hash;
    }

    public static final int defaultValue = 0;

}
