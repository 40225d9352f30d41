package unnamed;

import android.view.View;

/**
 * The privacy dialog's reject button: records the refusal and closes the dialog, whose dismiss
 * listener then leaves the app.
 */
public final class RejectClickListener2 implements View.OnClickListener {
    public final PrivacyDialog privacyDialog;

    public RejectClickListener2(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View view) {
        // choice is set before dismiss, so the dismiss listener reads 0, the refusal.
        privacyDialog.choice = 0;
        if (privacyDialog.dialog.isShowing()) {
            privacyDialog.dialog.dismiss();
        }
    }
}
