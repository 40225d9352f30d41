/*
 * Parses the server's JSON-array reply and acts on it for one of three owners. Each branch shows a
 * toast for an empty body, unparsable JSON or a non-zero status code. Otherwise it copies the info
 * text into the response message if that is empty, then dispatches on the order number. For kinds
 * 0 and 1, order 152 opens a countdown dialog. For the remaining kind, order 151 saves a user
 * index and restarts through the Advert activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One handler serves three owners picked by kind: 0 expects a BaseActivity, 1 a TaskRunner
 * around a MainFragment, and any other value a LoginConfirmListener. A kind that does not match the
 * owner's type throws ClassCastException.
 */
public final class ServerResponseHandler implements BaseActivity2 {
    public final int kind;
    public final Object owner;

    public ServerResponseHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onApiResult(ApiResponse apiResponse) {
        switch (kind) {
            case 0: {
                Activity activity = (BaseActivity) owner;
                // Skipping an activity that is finishing or destroyed keeps a dialog from being
                // attached to a window that is going away.
                if (activity.isFinishing() || activity.isDestroyed())
                    break;
                // TextUtils.isEmpty treats both null and "" as empty; the toast reads "server data
                // is empty".
                if (TextUtils.isEmpty(apiResponse.body)) {
                    Toast.makeText(activity, "服务器数据为空。", Toast.LENGTH_LONG).show();
                    break;
                }
                JSONArray data;
                try {
                    data = new JSONArray(apiResponse.body);
                } catch (JSONException e) {
                    Toast.makeText(activity, "解析数据错误。", Toast.LENGTH_LONG).show();
                    break;
                }
                // Reply layout: index 0 is the status code (a missing code counts as -1, an
                // error), 1 the info text, 2 the order number and 4 the payload array. A missing
                // info gives "", so a failure toast may be blank.
                var code = data.optInt(0, -1);
                var info = data.optString(1, "");
                if (code != 0)
                    Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
                else {
                    int order = data.optInt(2, 0);
                    if (apiResponse.message.isEmpty())
                        apiResponse.message = info;
                    var payload = data.optJSONArray(4);
                    // Any order other than 152 does nothing beyond the message copy above.
                    switch (order) {
                        // 152: the account is now bound to another device
                        case 152: {
                            if (payload == null)
                                break;
                            // Example: payload [57, 2] opens the dialog only when the current user
                            // ID is 57; [57, 1] or [58, 2] is ignored.
                            var payloadLink = payload.optInt(0, 0);
                            var payloadCode = payload.optInt(1, 0);
                            if (payloadLink != MainApp.appConfig.m_UserID ||
                                    payloadCode != 2)
                                break;
                            // The dialog text says the device information changed and the account
                            // may have been logged in elsewhere, and that after reopening the app
                            // the user can choose re-login in the personal center; the callback is
                            // built with 12 and this handler.
                            CountdownButtonHolder operation =
                                    new CountdownButtonHolder(activity,
                                    "系统检测到您的设备信息变化，可能您已从其他设备登录。您重新打开App后，可在个人中心选择“重新登录”，以取回您的账号。",
                                    true, new BookDownloadCallback(12, this));
                            operation.showCountdownDialog();
                        }
                    }
                }
            }
            break;
            case 1: {
                // The TaskRunner's target must be a MainFragment; a null activity means the
                // fragment is no longer attached, so the reply is dropped.
                MainFragment fragment = (MainFragment) ((TaskRunner) owner).target;
                if (fragment.getActivity() == null)
                    break;
                if (TextUtils.isEmpty(apiResponse.body)) {
                    Toast.makeText(fragment.getActivity(), "服务器数据为空。", Toast.LENGTH_LONG).show();
                    break;
                }
                JSONArray data;
                try {
                    data = new JSONArray(apiResponse.body);
                } catch (JSONException e) {
                    Toast.makeText(fragment.getActivity(), "解析数据错误。", Toast.LENGTH_LONG).show();
                    break;
                }
                var code = data.optInt(0, -1);
                var info = data.optString(1, "");
                if (code != 0)
                    Toast.makeText(fragment.getActivity(), info, Toast.LENGTH_LONG).show();
                else {
                    int order = data.optInt(2, 0);
                    if (apiResponse.message.isEmpty())
                        apiResponse.message = info;
                    var payload = data.optJSONArray(4);
                    switch (order) {
                        // 152: the account is now bound to another device
                        case 152: {
                            if (payload == null)
                                break;
                            var payloadLink = payload.optInt(0, 0);
                            var payloadCode = payload.optInt(1, 0);
                            if (payloadLink != MainApp.appConfig.m_UserID ||
                                    payloadCode != 2)
                                break;
                            // This is the same dialog as for kind 0, but shown from the fragment's
                            // activity and built with callback 13.
                            CountdownButtonHolder operation =
                                    new CountdownButtonHolder(fragment.getActivity(),
                                    "系统检测到您的设备信息变化，可能您已从其他设备登录。您重新打开App后，可在个人中心选择“重新登录”，以取回您的账号。",
                                    true, new BookDownloadCallback(13, this));
                            operation.showCountdownDialog();
                        }
                    }
                }
            }
            break;
            default: {
                PayRecordDialog dialog = ((LoginConfirmListener) owner).payDialog;
                if (TextUtils.isEmpty(apiResponse.body)) {
                    Toast.makeText(dialog.activity, "服务器数据为空。", Toast.LENGTH_LONG).show();
                    break;
                }
                JSONArray data;
                try {
                    data = new JSONArray(apiResponse.body);
                } catch (JSONException e) {
                    Toast.makeText(dialog.activity, "解析数据错误。", Toast.LENGTH_LONG).show();
                    // Only this branch also logs the parse failure.
                    Log.e("SelectUserDialog", "SAVEUSERINFO ERROR");
                    break;
                }
                var code = data.optInt(0, -1);
                var info = data.optString(1, "");
                if (code != 0)
                    Toast.makeText(dialog.activity, info, Toast.LENGTH_LONG).show();
                else {
                    int order = data.optInt(2, 0);
                    if (apiResponse.message.isEmpty())
                        apiResponse.message = info;
                    var payload = data.optJSONArray(4);
                    switch (order) {
                        // 151: store the selected user and restart through the advert screen
                        case 151: {
                            if (payload == null)
                                break;
                            // Example: body [0,"ok",151,null,[42,3]] with current user ID 42
                            // stores UserIndex 3; any other first payload value leaves the
                            // preferences unchanged.
                            var payloadLink = payload.optInt(0, 0);
                            var userIndex = payload.optInt(1, 0);
                            if (payloadLink != MainApp.appConfig.m_UserID)
                                break;
                            // The YSMJFiles preferences are opened in private mode (0); apply
                            // updates the in-memory preferences at once and writes to disk in the
                            // background.
                            SharedPreferences.Editor editor = dialog.activity.getApplicationContext()
                                    .getSharedPreferences("YSMJFiles", 0).edit();
                            editor.putInt("UserIndex", userIndex);
                            editor.apply();
                            MainApp.initApp();
                            // The Advert activity is started with hasadv set to 0, using the
                            // application instance as the intent context but the dialog's activity
                            // to launch it.
                            Intent intent = new Intent(MainApp.instance, Advert.class);
                            intent.putExtra("hasadv", 0);
                            dialog.activity.startActivity(intent);
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onReady() {
    }
}
