package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.goBuy;

import java.util.HashMap;

/**
 * goBuy's "微信支付" button, the WeChat twin of AliPayClickListener: asks the server for a WeChat
 * order of the book at its current price (reply 6, which goBuy hands to WeChat). The order goes to
 * the WeChat ordering address Qcodepay uses for its code (WXpay/getpaycode, funcid 47): the
 * funcid tells the server which kind of order to place.
 */
public final class WeChatClickListener implements View.OnClickListener {
    public final goBuy buyPage;

    public WeChatClickListener(goBuy buyPage) {
        this.buyPage = buyPage;
    }

    @Override
    public void onClick(View v) {
        // A book that is already purchased is rejected before any network request.
        if (MainApp.adController.m_actived) {
            Toast.makeText(buyPage.activity, "本用户已经购买此书，请勿重复购买。", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiRequestTask wxTask = new ApiRequestTask(buyPage.activity);
        HashMap<String, String> map = StringUtils.mapOf("funcid", String.valueOf(6), "marketid", "E");
        map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        // The price is read at click time. A later change on the page reaches the server only with
        // another click.
        map.put("saleprice", String.valueOf(buyPage.currentPrice));
        map.put("deviceid", MainApp.currentDeviceId());
        map.put("mobileinfo", BitmapUtils.getMobileInfo());
        // Called after the last put, so every parameter is in the signed form. url and requestType
        // are set on the task, not put in the map.
        wxTask.signAndSerialize(map);
        wxTask.requestType = 1;
        wxTask.url = "https://api.textbook.example/v3/WXpay/getpaycode";
        // The task takes no arguments; its url and body are already set on it.
        wxTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
    }
}
