/*
 * Binder interface whose descriptor is the dotted name made by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {
    public String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
