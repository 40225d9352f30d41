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
        // Clicks do nothing within 3000 ms of startTime or unless the status text is exactly the
        // failure message; then returnDelayed gets 1000.
        if (currentTimeMillis - wXPayEntryActivity.startTime > 3000 && wXPayEntryActivity.statusText.getText().toString().equals("支付失败，正在返回。如未能返回请点击。")) {
            wXPayEntryActivity.returnDelayed(1000);
        }
    }
}
