package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.wxapi.WXPayEntryActivity;

public final class PayRetryClickListener implements View.OnClickListener {
    public final WXPayEntryActivity activity;

    public PayRetryClickListener(WXPayEntryActivity wXPayEntryActivity) {
        this.activity = wXPayEntryActivity;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        WXPayEntryActivity wXPayEntryActivity = this.activity;
        // Clicks do nothing within 3000 ms of lastPaidTime or while the payment is still being
        // checked (every other status text asks for a click to return); then scheduleReturn gets
        // 1000. A failed check backdates lastPaidTime, so its "点击返回" works at once.
        if (currentTimeMillis - wXPayEntryActivity.lastPaidTime > 3000 && !wXPayEntryActivity.backButton.getText().toString().equals("正在支付，请稍候......")) {
            wXPayEntryActivity.scheduleReturn(1000);
        }
    }
}
