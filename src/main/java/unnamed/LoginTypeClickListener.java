/*
 * Handles the login button of a login dialog. Unless this is a re-login, it first requires the
 * agreement checkbox to be ticked. It then stores a new state string in the shared app config and
 * starts WXEntryActivity or Alifind, whichever the dialog's radio group selects. It closes the
 * dialog only after an activity was started.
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
import com.nordetor.mjczyytbx.aliapi.Alifind;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.wxapi.WXEntryActivity;

public final class LoginTypeClickListener implements View.OnClickListener {
    public final LoginDialog host;
    public final boolean isReLogin;
    public final CheckBox agreeCheckBox;
    public final Context context;

    public LoginTypeClickListener(LoginDialog host, boolean isReLogin, CheckBox checkBox, Context context) {
        this.host = host;
        this.isReLogin = isReLogin;
        this.agreeCheckBox = checkBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LoginDialog host = this.host;
        boolean isReLogin = this.isReLogin;
        // Re-login skips the agreement check. A first login with the box unticked only shows a
        // toast and leaves the dialog open.
        if (!isReLogin && !agreeCheckBox.isChecked()) {
            Toast.makeText((Context) host.extra, "请先阅读《隐私政策》和《许可协议》，并勾选“同意”。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isReLogin) {
            // The state is "ReLogin" or "FakeLogin", depending on isReLogin, followed by 8 random
            // characters, so each click stores a new value.
            MainApp.appConfig.m_WXstate = "ReLogin" + BitmapUtils.randomString(8);
        } else {
            MainApp.appConfig.m_WXstate = "FakeLogin" + BitmapUtils.randomString(8);
        }
        Intent intent;
        Context context = this.context;
        // host.state is cast to the radio group of login types, and host.extra to the toast
        // Context.
        int radioButtonId = ((RadioGroup) host.state).getCheckedRadioButtonId();
        if (radioButtonId == R.id.rbWX) {
            // Request codes 12 and 13 let the activity's onActivityResult tell the two login
            // results apart.
            intent = new Intent(context, WXEntryActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else if (radioButtonId == R.id.rbALI) {
            intent = new Intent(context, Alifind.class);
            ((Activity) context).startActivityForResult(intent, 13);
        } else {
            // With no radio button checked, nothing is started and the dialog stays open.
            Toast.makeText(context, "请选择登录方式。", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = (Dialog) host.holder;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
