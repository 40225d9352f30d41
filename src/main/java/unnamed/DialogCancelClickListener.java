package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and marks the callback cancelled, only while the dialog is showing, so a
 * second click does nothing.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final CountdownButtonHolder dialogHolder;

    public DialogCancelClickListener(CountdownButtonHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        if (((Dialog) this.dialogHolder.dialog).isShowing()) {
            ((Dialog) this.dialogHolder.dialog).dismiss();
            ((CancelCallback) this.dialogHolder.callback).setCancelled(true);
        }
    }
}
