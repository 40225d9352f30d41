/*
 * Passes straight through to Context.registerReceiver with permission, handler and flags, and
 * returns the sticky Intent that matches the filter, or null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverRegistrar {
    /**
     * The flags argument, such as RECEIVER_EXPORTED, is forwarded unchanged; this overload needs
     * API 26 or later.
     */
    public static Intent registerReceiverCompat(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            String broadcastPermission,
            Handler scheduler,
            int flags
    ) {
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
