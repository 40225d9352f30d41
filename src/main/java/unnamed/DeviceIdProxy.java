/*
 * Binder client proxy that asks a remote device ID service for its identifier in one transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements DeviceIdService {
    /**
     * Must be set before getDeviceId is called; it is both the transaction target and what
     * asBinder returns.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getDeviceId() throws RemoteException {
        android.os.Parcel data = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the remote side expects, or it refuses the call.
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception written by the remote side before the string result is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool whether the call returns or throws.
            reply.recycle();
            data.recycle();
        }
    }
}
