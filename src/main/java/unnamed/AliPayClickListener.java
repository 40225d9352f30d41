/*
 * When its view is clicked, starts a payment request for the current book. If the app controller
 * already marks the user as activated, it shows a toast saying the book is already bought and
 * sends nothing. Otherwise it puts the request parameters into a map and hands them to an
 * ApiRequestTask. It then sets the task's request type and address and runs it on the shared
 * cached executor.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.goBuy;

import java.util.HashMap;

 public final class AliPayClickListener implements View.OnClickListener {

    public final goBuy buyPage;

    public AliPayClickListener(goBuy buyPage) {
        this.buyPage = buyPage;
    }

    @Override
    public void onClick(View v) {
        if (MainApp.adController.m_actived) {
            Toast.makeText(buyPage.activity, "本用户已经购买此书，请勿重复购买。", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiRequestTask aliTask = new ApiRequestTask(buyPage.activity);
        String reqStr = String.valueOf(10);
        String saleStr = String.valueOf(buyPage.currentPrice);
        HashMap map = StringUtils.mapOf("funcid", reqStr, "marketid", "E");
        map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        map.put("saleprice", saleStr);
        map.put("deviceid", MainApp.currentDeviceId());
        map.put("mobileinfo", BitmapUtils.getMobileInfo());
        aliTask.signAndSerialize(map);
        aliTask.requestType = 1;
        aliTask.url = "https://api.textbook.example/v3/ALIpay/alireqpay";
        aliTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
    }
}
