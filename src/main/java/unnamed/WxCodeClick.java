package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.login.ContactUs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A tap on the WeChat QR code: the account name under it is copied, and WeChat is opened to
 * search it; without WeChat the user is told.
 */
public final class WxCodeClick implements View.OnClickListener {
    public final ContactUs contactHost;

    public WxCodeClick(ContactUs contactus) {
        this.contactHost = contactus;
    }

    @Override
    public void onClick(View v) {
        contactHost.activity.playClickSound();
        ClipboardManager clipboard = (ClipboardManager) contactHost.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied before the WeChat check, so the name is on the clipboard in both cases.
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", contactHost.wxCodeText.getText()));
        // A new API object is made per tap; true asks the SDK to check WeChat's signature.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(contactHost.activity, MainApp.wxAppId, true);
        if (wxApi.isWXAppInstalled()) {
            Toast.makeText(contactHost.activity, "已复制公众号名称，请在微信中搜索关注。", Toast.LENGTH_SHORT).show();
            // This only opens WeChat; the user pastes the name into WeChat's search.
            wxApi.openWXApp();
        } else {
            Toast.makeText(contactHost.activity, "已复制公众号名称。您的手机没有安装微信。", Toast.LENGTH_SHORT).show();
        }
    }
}
