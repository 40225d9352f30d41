/*
 * Click handler for the sign-in dialog's confirm button. It checks the consent box, stores a state
 * string on the app config, then starts a WeChat QR-code request or the Alipay sign-in screen,
 * depending on the checked radio button. The dialog is dismissed only after one of them has
 * started.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.aliapi.Alifind;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.HashMap;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginDialog host;
    /**
     * When true, the checkbox is not checked and the state prefix is ReLogin instead of FakeLogin.
     */
    public final boolean agreed;
    public final CheckBox checkBox;
    public final Context context;

    public LoginClickListener(LoginDialog host, boolean agreed, CheckBox checkBox, Context context) {
        this.host = host;
        this.agreed = agreed;
        this.checkBox = checkBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LoginDialog loginDialog = host;
        boolean agreed = this.agreed;
        // Unless agreed was passed in, the checkbox must be ticked; if not, a toast asks the user
        // to read and accept the terms, and nothing else happens.
        if (!agreed && !this.checkBox.isChecked()) {
            Toast.makeText((Context) loginDialog.extra, "请先阅读《隐私政策》和《许可协议》，并勾选“同意”。", Toast.LENGTH_SHORT).show();
            return;
        }

        if (agreed) {
            // State is the prefix plus the result of BitmapUtils.randomString(8), so a repeat
            // sign-in can be told apart from a first one.
            MainApp.appConfig.m_WXstate = "ReLogin" + BitmapUtils.randomString(8);
        } else {
            MainApp.appConfig.m_WXstate = "FakeLogin" + BitmapUtils.randomString(8);
        }
        // loginDialog.state holds the radio group, and its checked id picks the sign-in method.
        int checkedId = ((RadioGroup) loginDialog.state).getCheckedRadioButtonId();
        Context context = this.context;
        if (checkedId == R.id.rbWX) {
            ApiRequestTask task = new ApiRequestTask((BaseActivity2) context);
            String funcId = String.valueOf(95);
            HashMap params = new HashMap<>();
            params.put("funcid", funcId);
            // Params are signed and serialized before the request type and URL are set; then the
            // task runs on the cached executor.
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://api.example/v3/WXpay/qrcode";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        } else if (((RadioGroup) loginDialog.state).getCheckedRadioButtonId() == R.id.rbALI) {
            // ALI option: the Alipay sign-in page, which answers like the WeChat one (RESULT_OK
            // for a sign-in that went through).
            ((Activity) context).startActivityForResult(new Intent(context, Alifind.class), SplashActivity.loginRequest);
        } else {
            // With no method chosen, the dialog stays open so the user can pick one.
            Toast.makeText(context, "请选择登录方式。", Toast.LENGTH_SHORT).show();
            return;
        }


        // Because of the two early returns above, only a started sign-in closes the dialog.
        Dialog dialog = (Dialog) loginDialog.holder;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
