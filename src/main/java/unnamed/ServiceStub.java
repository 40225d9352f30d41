/*
 * Abstract Binder base for ServiceInterface with a transaction code set to 0 in a static
 * initializer.
 */
package unnamed;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements ServiceInterface {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
