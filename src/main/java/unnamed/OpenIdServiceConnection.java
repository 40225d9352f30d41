/*
 * Receives the bound OpenID service, turns its binder into an OpenIdInterface, stores it in the
 * owning LoginDialog and wakes a thread waiting on owner.data.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class OpenIdServiceConnection implements ServiceConnection {
    public OpenIdServiceConnection(LoginDialog loginDialog) {
        this.owner = loginDialog;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // cast the IBinder and get myService
        // 获得OpenIdInterface
        OpenIdInterface openId;
        if (service == null) {
            openId = null;
        } else {
            // queryLocalInterface returns the implementation only for a same-process binder; a
            // null or non-matching result leads to wrapping.
            IInterface local = service.queryLocalInterface("com.heytap.openid.IOpenID");
            if (local != null && local instanceof OpenIdInterface) {
                openId = (OpenIdInterface) local;
            } else {
                // 远程服务时用代理包装 IBinder
                OpenIdProxy proxy = new OpenIdProxy();
                proxy.remote = service;
                openId = proxy;
            }
        }
        owner.service = openId;
        // notify needs the monitor of owner.data held and wakes one waiter; the service is stored
        // before it.
        synchronized (owner.data) {
            owner.data.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnection clears the service without notifying anyone.
        owner.service = null;
    }
    // 持有回调所属对象的实例
    public final LoginDialog owner;
}
