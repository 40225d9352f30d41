package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class IdentifierObserver extends ContentObserver {

    /**
     * The identifier client; changes are only forwarded while it is set.
     */
    public ListOwner identifierClient;

    /**
     * The identifier type passed on when the content changes.
     */
    public int identifierId;

    public IdentifierObserver(Handler handler) {
        super(handler);
    }

    /**
     * Forwards a change of the observed content.
     */
    @Override
    public final void onChange(boolean selfChange) {

        // With no client set, the change is only logged and nothing is forwarded.
        if (this.identifierClient != null) {
            // The call is static, so only the identifier type goes on, not the client itself.
            ListOwner.notifyChanged(identifierId);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }

    }
}
