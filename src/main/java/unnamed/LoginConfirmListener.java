/*
 * Confirms the login chosen in the pay-record dialog. When a record is selected and the main
 * activity is alive, it stores that record's user and book IDs and posts a save-user-info request
 * on the cached executor. Without a selection it shows a toast instead. The dialog is closed in
 * every case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.HashMap;

public final class LoginConfirmListener implements View.OnClickListener
{
    public final PayRecordDialog payDialog;

    public LoginConfirmListener(PayRecordDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(View view) {
        PayRecordDialog payDialog = this.payDialog;
        if (payDialog.hasRecords && payDialog.selectedRecord != null) {
            // Looks the main activity up in the app's registry. If it is missing, nothing is
            // stored or sent, but the dialog still closes.
            MainActivity mainactivity = (MainActivity) MainApp.activities.get("com.nordetor.mjczyytbx.MainActivity");
            if (mainactivity != null) {
                MainApp.appConfig.setID(payDialog.activity, payDialog.selectedRecord.userId);
                BookInfo.setBookID(payDialog.activity, payDialog.selectedRecord.payType);
                ApiRequestTask apirequesttask = new ApiRequestTask(new ServerResponseHandler(2, this));
                HashMap map = StringUtils.mapOf(
                        "funcid", String.valueOf(151),
                        "openid", payDialog.selectedRecord.openId);
                map.put("deviceid", MainApp.currentDeviceId());
                // The device ID is added before this call, so it is among the parameters passed to
                // signAndSerialize along with funcid and openid.
                apirequesttask.signAndSerialize(map);
                apirequesttask.requestType = 1;
                apirequesttask.url = "https://service.example/v3/Serve/saveuserinfo";
                apirequesttask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
            }
        } else {
            Toast.makeText(payDialog.activity, "您没有选择付费记录，登录失败。", 1).show();
        }
        Dialog dialog = payDialog.dialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
