package com.nordetor.mjczyytbx.aliapi;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.AliResultClickListener;
import unnamed.BookDownloadCallback;
import unnamed.DialogHelper;
import unnamed.TaskRunner;

/**
 * The Alipay pay result, the Alipay twin of WXPayEntryActivity. goBuy's pay handler (ActionHandler
 * kind 4) opens it with Alipay's resultStatus in the extra "RESULT". A payment Alipay reports done
 * or pending is not final: after a 5 s countdown on the button (ActionTimer mode 1) the server is
 * asked (ALIpay/querypay, reply 12), and only its answer says paid. Cancelled or failed payments
 * go back to the start.
 */
public class Alipayresult extends BaseActivity {
    /** Alipay's resultStatus as a number (9000 paid, 8000 processing, 6001 cancelled ...), 0 if none. */
    public static int payState;

    public Button backButton;
    public ActionTimer confirmTimer;
    /** When the screen opened: the countdown runs for the first 5 s. */
    public long startTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If BaseActivity did not finish its setup, onCreate stops before any view is set.
        if (!initialized)
            return;
        setContentView(R.layout.activity_wxpay_result);
        backButton = (Button) findViewById(R.id.ButtonBack);
        backButton.setOnClickListener(new AliResultClickListener(this));
        // Taken before the timer starts, so the countdown is measured from the opening of the
        // screen.
        startTime = System.currentTimeMillis();

        String status = getIntent().getStringExtra("RESULT");
        try {
            // A missing or non-numeric RESULT becomes 0 and goes to the failure branch.
            payState = TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
        } catch (NumberFormatException e) {
            payState = 0;
        }
        switch (payState) {
            case 9000:  // paid on Alipay's side
            case 8000:  // being processed
            case 6004:  // outcome unknown
                // Only these three states wait for the server's answer. Every other state returns
                // after 1 s.
                confirmTimer = new ActionTimer(this);
                confirmTimer.start();
                break;
            case 6001:
                backButton.setText("支付取消，正在返回。如未能返回请点击。");
                queryResult(1000);
                break;
            default:
                backButton.setText("支付失败，正在返回。如未能返回请点击。");
                queryResult(1000);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown cannot fire into a destroyed screen.
        if (confirmTimer != null) {
            confirmTimer.cancel();
            confirmTimer = null;
        }
    }

    /**
     * Goes back to the start after the delay: every screen is closed and the advert screen opens
     * again (TaskRunner 0), so the book's purchase state is read anew.
     */
    public final void queryResult(int delayMillis) {
        new Handler().postDelayed(new TaskRunner(0, this), delayMillis);
    }

    /**
     * Reply 12 of the payment query: [state, tip flag, tip title, tip detail], as Qcodepay reads it.
     */
    @Override
    public final void onServerData(int funcId, String title, JSONArray values, String exText) {
        // Replies other than 12, or replies without values, are ignored.
        if (funcId != 12 || values == null) {
            return;
        }
        String execResult = values.optString(0, "");
        int alertMode = values.optInt(1, 0);
        String msgTitle = values.optString(2, "");
        String msgDetail = values.optString(3, "");
        // Any of these three strings counts as paid. Anything else does not.
        if (execResult.equals("TRADE_SUCCESS") || execResult.equals("TRADE_FINISHED") || execResult.equals("SUCCESS")) {
            backButton.setText("支付成功，正在返回。如未能返回请点击。");
            // The tip dialog needs flag 1 and both texts. Otherwise the screen returns after 1 s.
            if (alertMode == 1 && !TextUtils.isEmpty(msgTitle) && !TextUtils.isEmpty(msgDetail)) {
                new DialogHelper(this, msgTitle, msgDetail, new BookDownloadCallback(30, this)).show3();
            } else {
                queryResult(1000);
            }
        } else {
            // A failed query does not return by itself. The user has to tap the button.
            backButton.setText("支付出现问题，请稍后再试，点击返回。");
        }
    }
}
