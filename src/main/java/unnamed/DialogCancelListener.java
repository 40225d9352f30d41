package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener of DialogHelper's confirm dialog (kind 0): a cancelled dialog (back key)
 * completes its ConfirmCallback without a button code.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public DialogCancelListener(int kind, Object owner) {
        this.kind = kind;
        // owner must be a DialogHelper whose extra is a ConfirmCallback, or onCancel throws
        // ClassCastException.
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((ConfirmCallback) ((DialogHelper) owner).extra).onComplete();
    }
}
