package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

/**
 * The WeChat QR-code sign-in's steps: the QR code arrives (shown), it has been scanned (told),
 * and the sign-in ends (the result is kept and the dialog closes; its dismiss listener tells the
 * callback).
 */
public final class QrCodeAuthListener implements OAuthListener {
    public final WeChatLoginDialog loginDialog;

    public QrCodeAuthListener(WeChatLoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
        loginDialog.progressBar.setVisibility(View.GONE);
        // imgBuf holds the encoded QR image; if it can't be decoded, decodeByteArray gives null
        // and the view stays blank.
        loginDialog.qrCodeView.setImageBitmap(BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length));
        loginDialog.titleView.setText("请使用微信扫描二维码登录");
    }

    @Override
    public void onQrcodeScanned() {
        loginDialog.titleView.setText("扫描成功，请在微信中确认登录");
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        loginDialog.lastErrCode = errCode;
        // A null code is kept as an empty string, so the dismiss listener never reads null here.
        loginDialog.uuid = authCode == null ? "" : authCode;
        // The check skips dismissing a dialog that is already closed.
        if (loginDialog.dialog.isShowing()) {
            loginDialog.dialog.dismiss();
        }
    }
}
