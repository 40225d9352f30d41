package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.SplashActivity;

/**
 * The privacy dialog's agree button: records the choice and closes the dialog, whose dismiss
 * listener then continues the launch.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final PrivacyDialog privacyDialog;

    public AgreeClickListener(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View view) {
        // Set before dismissing, because the dismiss listener reads the choice to continue the
        // launch.
        privacyDialog.choice = SplashActivity.AGREE_CHOICE;
        // Only a showing dialog is dismissed, so a second tap does nothing.
        if (privacyDialog.dialog.isShowing()) {
            privacyDialog.dialog.dismiss();
        }
    }
}
