package unnamed;

import android.os.IBinder;

/**
 * Holds a binder assigned from outside; asBinder returns null until it is set.
 */
public final class RemoteBinderHolder implements BinderProvider2 {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
