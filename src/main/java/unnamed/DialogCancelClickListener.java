package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.SplashActivity;

/**
 * The OK button of the update prompt (CountdownButtonHolder kind 4): dismisses the dialog and
 * starts the update download, only while the dialog is showing, so a second click does nothing.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final CountdownButtonHolder dialogHolder;

    public DialogCancelClickListener(CountdownButtonHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        if (((Dialog) this.dialogHolder.primary).isShowing()) {
            ((Dialog) this.dialogHolder.primary).dismiss();
            ((SplashActivity) this.dialogHolder.quaternary).startUpdate();
        }
    }
}
