package com.nordetor.mjczyytbx.aliapi;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActionHandler;
import unnamed.AliAuthClickListener;
import unnamed.ApiResponse;
import unnamed.BaseActivity2;
import unnamed.LinkSpan2;
import unnamed.PayRecordDialog;

/**
 * Sign-in by Alipay, the Alipay twin of WXEntryActivity. The sign-in choice starts it for a
 * result; its button asks Alipay for the user's authorisation (AuthTask on a worker thread,
 * DispatchRunnable 5) with the state the sign-in dialog prepared in m_WXstate, and Alipay's answer
 * comes to resultHandler (ActionHandler kind 1): a first sign-in ("FakeLogin") returns RESULT_OK,
 * a renewed one ("ReLogin") looks up the user's payments (ALIpay/findpay, reply 93). It is not a
 * BaseActivity because the splash screen opens it before a book is chosen.
 */
public class Alifind extends Activity implements BaseActivity2 {
    /**
     * Bound to the main looper, so Alipay's answer from the worker thread is handled on the UI
     * thread.
     */
    public ActionHandler resultHandler;
    public Button loginButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultHandler = new ActionHandler(this, Looper.getMainLooper(), 1);
        setContentView(R.layout.activity_wxentry);
        ConstraintLayout container = (ConstraintLayout) findViewById(R.id.container);
        container.setVisibility(View.VISIBLE);
        setTitle("登录");

        ImageView logo = (ImageView) container.findViewById(R.id.ivWX);
        logo.setVisibility(View.VISIBLE);
        TextView tvPrivatePolicy = (TextView) container.findViewById(R.id.tvPrivatePolicy);
        String privatePolicyText = "不同意跳转到支付宝授权（点此返回）";
        // The spans below are 4 characters long, the length of "点此返回". Changing the phrase means
        // changing that length too.
        int linkStart = privatePolicyText.indexOf("点此返回");
        SpannableString privatePolicySS = new SpannableString(privatePolicyText);
        privatePolicySS.setSpan(new StyleSpan(Typeface.ITALIC), linkStart, linkStart + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        privatePolicySS.setSpan(new LinkSpan2(this), linkStart, linkStart + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivatePolicy.setText(privatePolicySS);
        tvPrivatePolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped link from flashing a background.
        tvPrivatePolicy.setHighlightColor(getResources().getColor(android.R.color.transparent));

        loginButton = (Button) container.findViewById(R.id.btLogin);
        loginButton.setText("支付宝账号授权");
        loginButton.setOnClickListener(new AliAuthClickListener(this));

        TextView tvBottom = (TextView) container.findViewById(R.id.tvBottom);
        tvBottom.setText(getString(R.string.app_name));
        Drawable launcherIcon = getResources().getDrawable(R.drawable.logo_bar);
        // The bounds are raw pixels, 36 by 36, not scaled by density.
        launcherIcon.setBounds(0, 0, 36, 36);
        tvBottom.setCompoundDrawables(launcherIcon, null, null, null);
    }

    /**
     * The authorisation request handed to Alipay: a quick sign-in for this app's user, tagged with
     * the sign-in state so the answer can be told apart.
     */
    public final String authInfo() {
        // target_id carries m_WXstate, which must be prepared before the button is pressed.
        return "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_name=mc"
                + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                + "&target_id=" + MainApp.appConfig.m_WXstate;
    }

    @Override
    public final void onApiResult(ApiResponse response) {
        // An empty or unreadable reply only shows a toast. The page stays open.
        if (TextUtils.isEmpty(response.body)) {
            Toast.makeText(this, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray data;
        try {
            data = new JSONArray(response.body);
        } catch (JSONException e) {
            Toast.makeText(this, "解析数据错误。", Toast.LENGTH_LONG).show();
            return;
        }
        // As WXEntryActivity: element 0 equal to 0 is success, element 2 the request type and
        // element 4 the user's paid books, shown on the main screen since this page closes.
        if (data.optInt(0, -1) == 0) {
            // A missing element 0 reads as -1 and so counts as failure.
            if (data.optInt(2, 0) == 93) {
                // The main screen is looked up by class name. If it is not open, no dialog shows,
                // but this page still closes.
                MainActivity activity = (MainActivity) MainApp.activities.get("com.nordetor.mjczyytbx.MainActivity");
                if (activity != null) {
                    new PayRecordDialog(activity, data.optJSONArray(4)).show();
                }
                // Closes only after a reply 93. Other replies leave the page open.
                finish();
            } else {
                Toast.makeText(this, "服务器获取数据错误。", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "未找到您的付费信息，请确认您选择的课本是否正确。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing needs doing here when the base reports ready.
     */
    @Override
    public final void onReady() {
    }
}
