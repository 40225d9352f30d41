/*
 * Routes messages for several unrelated screens through one Handler subclass, with the behaviour
 * fixed by kind at construction and target cast to the type that kind expects. Kind 0 forwards
 * dialog button messages to a listener or dismisses a dialog. Kind 1 reads an authorization result
 * map and either finishes the Alifind screen or starts a network request. Kind 2 refreshes a
 * FilmPlayOnActivity's time and seek bar or toggles its controls, kind 3 runs a UI task on a held
 * activity, and kind 4 opens Alipayresult. A target of the wrong type for its kind fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.aliapi.Alifind;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActionHandler extends Handler {
    /**
     * Chooses the branch in both dispatchMessage and handleMessage and is final, so a handler
     * never changes role; values outside 0 to 4 fall through to the default Handler behaviour.
     */
    public final int kind;
    /**
     * Runtime type must match kind: a WeakReference to a DialogInterface for 0, Alifind for 1,
     * FilmPlayOnActivity for 2, ActivityHolder2 for 3, goBuy for 4.
     */
    public Object target;

    @Override
    public void dispatchMessage(Message msg) {
        // Kind 3 never reaches handleMessage: any message, whatever its what, schedules
        // ActivityUiTask in mode 1 on the activity's UI thread, and nothing happens once the
        // holder's activity is null.
        switch (kind) {
            case 3: {
                ActivityHolder2 holder = (ActivityHolder2) target;
                if (holder.activity != null) {
                    Activity activity = holder.activity;
                    activity.runOnUiThread(new ActivityUiTask(holder, 1));
                }
                break;
            }
            default:
                super.dispatchMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                // The what values -3, -2 and -1 equal DialogInterface.BUTTON_NEUTRAL,
                // BUTTON_NEGATIVE and BUTTON_POSITIVE, so the listener receives the same which
                // value as a normal dialog click; what 1 dismisses the dialog carried in obj.
                switch (msg.what) {
                    case -3:
                    case -2:
                    case -1:
                        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) msg.obj;
                        // The weak reference is read on every click; once the dialog has been
                        // collected, get() returns null and the listener is passed a null dialog.
                        listener.onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        return;
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                }
                break;
            }
            case 1: {
                // Only resultStatus and result from the map decide the outcome; a null map leaves
                // both null and leads to the failure toast.
                if (msg.what == 2) {
                    Map<String, String> msgMap = (Map<String, String>) msg.obj;
                    String resultStatus = null, resultCode = null, result = null;
                    if (msgMap != null) {
                        Iterator<String> itKey = msgMap.keySet().iterator();
                        while (itKey.hasNext()) {
                            String theKey = itKey.next();

                            if (TextUtils.equals(theKey, "resultStatus")) {
                                resultStatus = msgMap.get(theKey);
                            } else if (TextUtils.equals(theKey, "result")) {
                                result = msgMap.get(theKey);
                            } else if (TextUtils.equals(theKey, "memo")) {
                                msgMap.get(theKey);
                            }
                        }
                        if (result != null) {
                            // The result string is a list of key=value pairs joined by &, and each
                            // substring call drops the key plus its separator, so
                            // "result_code=200" gives substring(12) = "200"; only the result_code
                            // value is kept for the check below.
                            String[] args = result.split("&");
                            for (String arg : args) {
                                if (arg.startsWith("alipay_open_id")) {
                                    AliPayParser.extractValue(arg.substring(15));
                                } else if (arg.startsWith("auth_code")) {
                                    AliPayParser.extractValue(arg.substring(10));
                                } else if (arg.startsWith("result_code")) {
                                    resultCode = AliPayParser.extractValue(arg.substring(12));
                                }
                            }
                        }
                    }
                    Alifind alifind = (Alifind) target;
                    // Success needs resultStatus "9000" and resultCode "200"; TextUtils.equals
                    // treats null as unequal, so a missing key counts as failure.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        // Appending the raw result as a query string lets Uri extract user_id and
                        // auth_code; getQueryParameter returns null for an absent key.
                        Uri uri = Uri.parse("https://app.studyapp.example?" + result);
                        String user_id = uri.getQueryParameter("user_id");
                        String auth_code = uri.getQueryParameter("auth_code");
                        // FakeLogin is tested first and wins if both substrings are present; it
                        // returns RESULT_OK with an intent naming SplashActivity. ReLogin sends
                        // the ids and device id as function 93 in a background request, and with
                        // neither substring nothing follows a successful result.
                        if (MainApp.appConfig.m_WXstate.contains("FakeLogin")) {
                            Intent data = new Intent();
                            data.setClass(alifind, SplashActivity.class);
                            alifind.setResult(Activity.RESULT_OK, data);
                            alifind.finish();
                        } else if (MainApp.appConfig.m_WXstate.contains("ReLogin")) {
                            ApiRequestTask accountRelatedTask = new ApiRequestTask(alifind);
                            HashMap<String, String> paramMap = StringUtils.mapOf("funcid", String.valueOf(93), "aliuserid", user_id);
                            paramMap.put("authcode", auth_code);
                            paramMap.put("deviceid", MainApp.currentDeviceId());
                            accountRelatedTask.signAndSerialize(paramMap);
                            accountRelatedTask.requestType = 1;
                            accountRelatedTask.url = "https://app.studyapp.example/v3/ALIpay/findpay";
                            // Running on the shared cached executor keeps the network call off
                            // this handler's thread.
                            accountRelatedTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
                        }
                    } else {
                        Toast.makeText(alifind, "支付宝未能正常授权！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                // Kind 2 first hands the message to the base Handler, then acts on what: 1
                // refreshes progress, 2 toggles the player controls.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        FilmPlayOnActivity filmPlayOnActivity = (FilmPlayOnActivity) this.target;
                        // Progress is a percentage of duration: at 30000 ms of 120000 ms the bar
                        // shows 25. In the last 100 ms the display resets to 00:00 and 0; while
                        // the position is positive the secondary progress follows the buffer
                        // percentage, and a position of 0 shows the reset state.
                        if (filmPlayOnActivity.videoView.getCurrentPosition() > 0) {
                            filmPlayOnActivity.playTimeText.setText(FilmPlayOnActivity.formatTime(filmPlayOnActivity.videoView.getCurrentPosition()));
                            filmPlayOnActivity.progressSeekBar.setProgress(filmPlayOnActivity.videoView.getCurrentPosition() * 100 / filmPlayOnActivity.videoView.getDuration());
                            if (filmPlayOnActivity.videoView.getCurrentPosition() > filmPlayOnActivity.videoView.getDuration() - 100) {
                                filmPlayOnActivity.playTimeText.setText("00:00");
                                filmPlayOnActivity.progressSeekBar.setProgress(0);
                            }
                            filmPlayOnActivity.progressSeekBar.setSecondaryProgress(filmPlayOnActivity.videoView.getBufferPercentage());
                        } else {
                            filmPlayOnActivity.playTimeText.setText("00:00");
                            filmPlayOnActivity.progressSeekBar.setProgress(0);
                        }
                        break;
                    case 2:
                        FilmPlayOnActivity.toggleControls((FilmPlayOnActivity) this.target);
                        break;
                }
                break;
            }
            case 4: {
                // Only resultStatus reaches Alipayresult, as the RESULT extra; a null map or
                // missing key sends a null extra.
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked") Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultInfo = null;
                    String status = null;
                    if (resultMap != null) {
                        Iterator<String> iterator = resultMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultInfo = resultMap.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                status = resultMap.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                status = resultMap.get(key);
                            }
                        }
                    }
                    goBuy goBuy1 = (goBuy) target;
                    // The intent is built with the activity held by goBuy as context, while goBuy
                    // itself starts it.
                    Intent intent = new Intent(goBuy1.activity, Alipayresult.class);
                    intent.putExtra("RESULT", resultInfo);
                    goBuy1.startActivity(intent);
                }
                break;
            }
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Binds the handler to the given looper instead of the current thread's, and stores target for
     * the branch kind selects.
     */
    public ActionHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uses the calling thread's Looper, which the Handler() constructor requires to exist, and
     * leaves target unset; the kind 0 branch reads target as a WeakReference, so it must be
     * assigned before a button message is handled.
     */
    public ActionHandler() {
        super();
        this.kind = 0;
    }

    /**
     * Kind 4 handler for payment results on the calling thread's looper.
     */
    public ActionHandler(goBuy goBuy) {
        super();
        this.kind = 4;
        this.target = goBuy;
    }
}
