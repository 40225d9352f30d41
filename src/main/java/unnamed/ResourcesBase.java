/*
 * Abstract Resources subclass whose constructor passes null to the superclass; DEFAULT_ID is zero.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ResourcesBase extends Resources {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    protected ResourcesBase() {
        super(null);
    }
}
