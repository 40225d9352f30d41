/*
 * Wraps SdkExtensions.getExtensionVersion for several fixed SDK levels. Each method returns the
 * extension version the device reports for that level. The android.os.ext API exists from API
 * level 30.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public abstract class SdkExtensionUtil {

    public static int getExtension33Version() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU);
    }

    public static int getExtension31Version() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static int getExtension30Version() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static int getExtension1000000Version() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
