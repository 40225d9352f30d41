package unnamed;

import android.text.TextUtils;

/**
 * Reads the values of an Alipay sign-in result ("key=value&key=value..."): a value may come
 * wrapped in double quotes, which are dropped.
 */
public final class AliPayParser {

    /**
     * Null and empty are returned as given; at most one quote is dropped at each end, so "\"abc\""
     * gives abc.
     */
    public static String extractValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
