/*
 * Handles WeChat Open SDK callbacks for sign-in authorization and message sharing. onCreate
 * registers the app through the static wxApi and builds the sign-in page. It then passes the
 * launching intent to handleIntent, which calls back onReq or onResp; onNewIntent does the same
 * for later intents. A successful auth response must match MainApp.appConfig.m_WXstate, and its
 * state text picks the path. On the "ReLogin" path the code is sent with 93, and onApiResult turns
 * a type-93 reply into a PayRecordDialog on MainActivity. While the activity is resumed, a
 * broadcast receiver re-registers the app on a WeChat refresh action.
 */
package com.nordetor.mjczyytbx.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApiRequestTask;
import unnamed.ApiResponse;
import unnamed.BaseActivity2;
import unnamed.CompatUtils;
import unnamed.PayRecordDialog;
import unnamed.PolicySpan;
import unnamed.WxAuthClickListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, BaseActivity2 {
    /**
     * Static and replaced on every onCreate, so it holds the instance from the most recently
     * created WXEntryActivity.
     */
    public static IWXAPI wxApi;
    public Button loginButton;
    public BroadcastReceiver receiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, MainApp.wxAppId, true);
        wxApi.registerApp(MainApp.wxAppId);

        setContentView(R.layout.activity_wxentry);

        ConstraintLayout container = (ConstraintLayout) findViewById(R.id.container);

        // A state containing "Share" hides the whole sign-in layout, but the views inside it are
        // still set up below either way.
        if(MainApp.appConfig.m_WXstate.contains("Share")){
            container.setVisibility(View.GONE);
        }else{
            container.setVisibility(View.VISIBLE);
        }

        loginButton = (Button) container.findViewById(R.id.btLogin);
        ImageView ivWX = (ImageView) container.findViewById(R.id.ivWX);

        setTitle("登录");
        TextView tvPrivatePolicy = (TextView) container.findViewById(R.id.tvPrivatePolicy);
        tvPrivatePolicy.getPaint().setAntiAlias(true);
        String privatePolicyText = "不同意跳转到微信授权（点此返回）";
        SpannableString privatePolicySS = new SpannableString(privatePolicyText);
        // The text has 16 characters, and indices 11 to 15 (end exclusive) cover just the four
        // characters 点此返回 inside the full-width parentheses, which get both the italic style and
        // the PolicySpan.
        privatePolicySS.setSpan(new StyleSpan(Typeface.ITALIC), 11, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        privatePolicySS.setSpan(new PolicySpan(this), 11, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivatePolicy.setText(privatePolicySS);
        // LinkMovementMethod is what lets clickable spans in a TextView react to taps, and the
        // transparent highlight hides the selection color on tap.
        tvPrivatePolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivatePolicy.setHighlightColor(getResources().getColor(android.R.color.transparent));

        loginButton.setImeActionLabel("微信账号授权", EditorInfo.IME_ACTION_DONE);
        loginButton.setOnClickListener(new WxAuthClickListener(this));

        Drawable wechatIcon = getResources().getDrawable(R.drawable.ic_wechatw);
        // setCompoundDrawables uses these bounds as given: the icon is dp36 tall and dp36 wide,
        // shifted 24 px to the right of the drawable's origin.
        wechatIcon.setBounds(24, 0, 24 + getResources().getDimensionPixelSize(R.dimen.App_size_dp36), getResources().getDimensionPixelSize(R.dimen.App_size_dp36));
        loginButton.setCompoundDrawables(wechatIcon, null, null, null);
        loginButton.setEnabled(true);
        loginButton.setText("微信账号授权");
        ivWX.setVisibility(View.VISIBLE);

        TextView tvBottom = (TextView) container.findViewById(R.id.tvBottom);
        tvBottom.setText(getString(R.string.app_name));
        Drawable launcherIcon = getResources().getDrawable(R.drawable.logo_bar);
        // Raw pixels, not dp, so the logo's on-screen size varies with screen density.
        launcherIcon.setBounds(0, 0, 36, 36);
        tvBottom.setCompoundDrawables(launcherIcon, null, null, null);

        // Any exception while parsing the launch intent is only logged, so the page still shows.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent; handleIntent then
        // dispatches it to onReq or onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Only successful responses are handled; a cancelled or failed share just closes the
        // activity, while the sign-in page stays for another try.
        if (0 == resp.errCode) {
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp res = (SendAuth.Resp) resp;
                    String state = res.state;
                    String code = res.code;

                    // The state must equal the configured value exactly; on a mismatch a failure
                    // toast shows and the activity stays open.
                    if(!state.equals(MainApp.appConfig.m_WXstate)){
                        Toast.makeText(this, "微信验证失败。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Checked before "ReLogin", so a state containing both takes this path: it
                    // returns RESULT_OK with an intent aimed at SplashActivity and ignores the
                    // code.
                    if(state.contains("FakeLogin")) {
                        Intent data = new Intent();
                        data.setClass(this, SplashActivity.class);
                        this.setResult(RESULT_OK, data);
                        finish();
                        return;
                    }

                    // A matching state with neither marker falls through and does nothing. The 93
                    // sent here is the type that onApiResult's dialog branch expects back.
                    if(state.contains("ReLogin")) {
                        ApiRequestTask requestTask = new ApiRequestTask(this);
                        requestTask.findWxPay(String.valueOf(93), code);
                    }
                    break;
                // Only reached with errCode 0; failed or cancelled shares are closed by the else
                // branch below.
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    Toast.makeText(this, "微信分享成功。", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new receiver is made on each resume and dropped in onPause, so at most one
        // registration is live at a time.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //微信刷新时重新注册应用
                wxApi.registerApp(MainApp.wxAppId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");

        // From Android 13, dynamically registered receivers must declare whether they are
        // exported, so registration goes through CompatUtils.registerExportedReceiver there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatUtils.registerExportedReceiver(this, receiver, filter);
        }else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check and reset keep a second onPause from unregistering the same receiver
        // again, which would throw IllegalArgumentException.
        if(receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
    @Override
    public final void onApiResult(ApiResponse response) {
        // The body is read as a JSON array: index 0 is the status (a missing value reads as -1),
        // index 2 is the type and index 4 is the payload array. For example, [0, x, 93, y, [...]]
        // reaches the dialog branch.
        if(TextUtils.isEmpty(response.body)){
            Toast.makeText(this, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray data = null;
        try {
            data = new JSONArray(response.body);
        } catch (JSONException e) {
            Toast.makeText(this, "解析数据错误。", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        if(data.optInt(0, -1) == 0){
            int type = data.optInt(2, 0);

            if(type == 93) {
                JSONArray books = data.optJSONArray(4);

                // The dialog is attached to the MainActivity looked up by full class name because
                // this activity finishes right after. If no MainActivity is found, no dialog shows
                // but the activity still finishes.
                MainActivity activity = (MainActivity) MainApp.activities.get("com.nordetor.mjczyytbx.MainActivity");
                if(activity != null) {
                    PayRecordDialog dlg = new PayRecordDialog(activity, books);
                    dlg.show();
                }
                finish();

            }else
                Toast.makeText(this, "服务器获取数据错误。", Toast.LENGTH_LONG).show();
        }else
            Toast.makeText(this, "未找到您的付费信息，请确认您选择的课本是否正确。", Toast.LENGTH_LONG).show();

    }

    @Override
    public final void onReady() {

    }
}
