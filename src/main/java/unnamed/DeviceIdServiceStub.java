/*
 * Turns a binder into the device-ID service interface: a null binder gives null, a local object
 * that already implements the interface is returned as is, and any other binder is wrapped in a
 * DeviceIdProxy that holds it as remote.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {

    public static DeviceIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        if (queryLocalInterface != null && queryLocalInterface instanceof DeviceIdService) {
            return (DeviceIdService) queryLocalInterface;
        }
        DeviceIdProxy proxy = new DeviceIdProxy();
        proxy.remote = iBinder;
        return proxy;
    }
}
