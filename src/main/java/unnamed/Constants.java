/*
 * Holds a default mode constant of 0 and cannot be instantiated because it is abstract.
 */
package unnamed;

import java.util.Locale;

public abstract class Constants
{

    public static final int DEFAULT_MODE = 0;

    static
    {
        // 创建后未被使用的空 Locale
        new Locale("", "");
    }
}
