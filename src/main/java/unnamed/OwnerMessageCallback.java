/*
 * Handler callback bound to a ViewHolder; a message whose what is not 0 returns false, so the
 * Handler passes it on to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class OwnerMessageCallback implements Handler.Callback {
    public final ViewHolder owner;

    public OwnerMessageCallback(ViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        // Messages with what == 0 always fail here.
        if (msg.obj != null) {
            throw new ClassCastException();
        }
        synchronized (owner.payload) {
            throw null;
        }
    }
}
