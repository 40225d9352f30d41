/*
 * Click handler for the login dialog: it dismisses the dialog held by the host only if that dialog
 * is still showing, then calls MainApp.exitApp unless the constructor flag is true.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final boolean exitApp;
    public final LoginDialog host;

    public ExitDialogClickListener(LoginDialog LoginDialog, boolean exitApp) {
        this.host = LoginDialog;
        this.exitApp = exitApp;
    }

    @Override
    public void onClick(View view) {
        LoginDialog LoginDialog = this.host;
        if (((Dialog) LoginDialog.holder).isShowing()) {
            ((Dialog) LoginDialog.holder).dismiss();
        }
        if (!exitApp) {
            MainApp.exitApp();
        }
    }
}
