package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote interface of Samsung's device id service (com.samsung.android.deviceidservice).
 */
public interface DeviceIdService extends IInterface {
    /**
     * As a remote call, this throws RemoteException if the service process fails.
     */
    String getDeviceId() throws RemoteException;
}
