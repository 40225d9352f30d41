package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final hbWordMain host;

    public ShowDialogClickListener(hbWordMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        hbWordMain host = this.host;

        // The click sound plays before the settings dialog opens.
        host.activity.playClickSound();
        SettingsDialogClickListener settings = new SettingsDialogClickListener(host.activity, host.letterSound, host.wordAnimate);
        Dialog dialog = settings.dialog;
        // The dialog is skipped when it has no window.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(settings.dialogView);
            // Width is 88% of MainApp.screenWidth; -2 is WRAP_CONTENT height. The dialog cannot be
            // cancelled, so it must close itself.
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
