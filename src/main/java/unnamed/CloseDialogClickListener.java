/*
 * Closing the QR-code sign-in dialog stores the cancel error code on it, then dismisses the dialog
 * if it is still showing.
 */
package unnamed;

import android.view.View;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * The QR-code sign-in dialog's close button: the sign-in counts as cancelled.
 */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final WeChatLoginDialog loginDialog;

    public CloseDialogClickListener(WeChatLoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View view) {
        // The cancel code is stored even when the dialog has already been closed.
        loginDialog.lastErrCode = OAuthErrCode.WechatAuth_Err_Cancel;
        if (loginDialog.dialog.isShowing()) {
            loginDialog.dialog.dismiss();
        }
    }
}
