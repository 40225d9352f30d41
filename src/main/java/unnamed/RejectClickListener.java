/*
 * Click handler that closes the held consent dialog if it is showing, and then exits the
 * application through MainApp.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;

public final class RejectClickListener implements View.OnClickListener {
    public final DialogHolder confirmDialog;

    public RejectClickListener(DialogHolder parent) {
        this.confirmDialog = parent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHolder consentDialog = this.confirmDialog;
        if (consentDialog.dialog.isShowing()) {
            consentDialog.dialog.dismiss();
        }
        MainApp.exitApp();
    }
}
