package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.qcode.Qcodepay;

/**
 * goBuy's third button: before the purchase it is "扫码支付" and opens the QR-code payment at the
 * book's current price; once the book is bought it reads "打分支持" and opens this app's page in
 * the app store.
 */
public final class CodePayClickListener implements View.OnClickListener {
    public final goBuy buyPage;

    public CodePayClickListener(goBuy buyPage) {
        this.buyPage = buyPage;
    }

    @Override
    public void onClick(View v) {
        buyPage.activity.playClickSound();
        if (MainApp.adController.m_actived) {
            // A market link opens this package's store page. With no store installed, the toast
            // below is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + buyPage.activity.getPackageName()));
            try {
                buyPage.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(buyPage.activity, "未找到应用市场。", Toast.LENGTH_SHORT).show();
            }
            // A bought book never reaches the payment screen.
            return;
        }
        Intent intent = new Intent(buyPage.activity, Qcodepay.class);
        // The price is passed as a string extra under "saleprice".
        intent.putExtra("saleprice", String.valueOf(buyPage.currentPrice));
        buyPage.startActivity(intent);
    }
}
