package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WXEntryActivity's sign-in button: asks WeChat for the user's authorisation with the state the
 * login dialog prepared (m_WXstate); WeChat answers in WXEntryActivity.onResp. Without WeChat on
 * the phone there is no sign-in, and the user is told.
 */
public final class WxAuthClickListener implements View.OnClickListener {
    public final WXEntryActivity activity;

    public WxAuthClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked on every click, so installing WeChat while the page is open takes effect on the
        // next tap.
        if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您的手机没有安装微信，无法使用微信账号授权。", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile as well as the openid, and WeChat shows that
        // request on its consent screen.
        req.scope = "snsapi_userinfo";
        // WeChat returns the state unchanged in its response, so onResp can compare it with
        // m_WXstate.
        req.state = MainApp.appConfig.m_WXstate;
        WXEntryActivity.wxApi.sendReq(req);
    }
}
