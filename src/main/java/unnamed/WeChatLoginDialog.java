/*
 * Builds a WeChat QR-code login dialog. The constructor inflates the layout, finds its views,
 * starts diff-device OAuth with QrCodeAuthListener, wires the close button and dismiss handling,
 * and shows a waiting state. show() must be called afterwards to display the window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

public final class WeChatLoginDialog {
    public final Context context;
    public final IDiffDevOAuth oauth;
    public final ImageLoadListener callback;
    public final ProgressBar progressBar;
    public final ImageView qrCodeView;
    public final Dialog dialog;
    public final TextView titleView;
    public final View contentView;
    public OAuthErrCode lastErrCode;
    public String uuid;

    public WeChatLoginDialog(Context context, String nonceStr, String scope, String signature, ImageLoadListener callback) {
        this.context = context;
        this.callback = callback;
        dialog = new Dialog(context, R.style.DialogTools);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
        progressBar = contentView.findViewById(R.id.pbCode);
        titleView = contentView.findViewById(R.id.tvTitle);
        qrCodeView = contentView.findViewById(R.id.ivQRCode);
        uuid = "";
        // The authorization request starts here in the constructor, before show(), so its listener
        // may report back before the dialog is visible.
        oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        // The fixed string snsapi_userinfo follows the app id. The constructor's nonceStr, scope
        // and signature arguments are passed on in that order after it.
        oauth.auth(MainApp.wxAppId, "snsapi_userinfo", nonceStr, scope, signature,
                new QrCodeAuthListener(this));
        Button btnClose = contentView.findViewById(R.id.btClose);
        btnClose.setOnClickListener(new CloseDialogClickListener(this));
        // This waiting state, a visible progress bar and a generating-code title, is what the
        // dialog first shows.
        progressBar.setVisibility(View.VISIBLE);
        titleView.setText("正在生成二维码...");
        // Dismiss handling goes through mode 2 of DismissListener.
        dialog.setOnDismissListener(new DismissListener(2, this));
    }

    public final void show() {
        Dialog dialog = this.dialog;

        // If the dialog has no window, show() returns without displaying anything.
        if (dialog != null && dialog.getWindow() != null) {
            // The content view is attached to the window here, on each call, rather than in the
            // constructor.
            dialog.getWindow().setContentView(contentView);
            // Width is 90% of MainApp.screenWidth. The dialog cannot be cancelled, so only the
            // close button or a callback ends it.
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            // Dims the screen behind the dialog at 70%.
            dialog.getWindow().setDimAmount(0.7f);
            dialog.show();
        }
    }
}
