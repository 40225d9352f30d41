package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.qcode.Qcodepay;

/**
 * Qcodepay's "完成支付后请点击确认" button under the WeChat code: asks the server whether the order
 * of that code is paid (reply 9). After a confirmed payment it returns at once; after a failed
 * check ("…点击返回") it goes back as the back key does.
 */
public final class WxCompleteListener implements View.OnClickListener {
    public final Qcodepay activity;

    public WxCompleteListener(Qcodepay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.paySucceeded) {
            // Delay 0 returns without waiting.
            activity.returnAfterDelay(0);
            return;
        }
        // The failed state is recognised only by this exact button text, which must match the text
        // set on failure.
        if (activity.wxCompleteButton.getText().toString().equals("支付出现问题，请稍后再试，点击返回。")) {
            activity.onBackPressed();
            return;
        }
        // Until the code exists, there is no order to ask about.
        if (activity.wxPayCode == null || activity.wxPayCode.length() == 0) {
            Toast.makeText(activity, "付款码尚未生成，请稍候。", Toast.LENGTH_SHORT).show();
            return;
        }
        // queryWxPay gets only the reply number, so the order's code travels through m_CurTradeNo.
        MainApp.appConfig.m_CurTradeNo = activity.wxPayCode;
        new ApiRequestTask(activity).queryWxPay(String.valueOf(9));
    }
}
