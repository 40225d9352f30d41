/*
 * Runnable for the WeChat pay entry activity: action 0 queries the pay result, and any other
 * action closes all activities and opens the Advert screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.wxapi.WXPayEntryActivity;

public final class WxPayTask implements Runnable {
    public final int action;
    public final WXPayEntryActivity activity;

    public WxPayTask(WXPayEntryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The query is sent with function ID 9 as a string.
                new ApiRequestTask(activity).queryWxPay(String.valueOf(9));
                return;
            default:
                // Every open activity is finished before the new screen starts.
                MainApp.finishAllActivities();
                Context baseContext = activity.getApplicationContext();
                Intent intent = new Intent(baseContext, Advert.class);
                // The intent is built from the application context but started from the activity,
                // with hasadv set to 0.
                intent.putExtra("hasadv", 0);

                activity.startActivity(intent);
        }
    }
}
