/*
 * Opens the app store's details page for the package name stored in the clicked view's tag,
 * reaching the activity through the adapter's host. If starting the activity throws, a short toast
 * is shown instead and the stack trace is printed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.columns.AppMarket;

public final class AppMarketClickListener implements View.OnClickListener {
    public final AppListAdapter appMarket;

    public AppMarketClickListener(AppListAdapter appListAdapter) {
        this.appMarket = appListAdapter;
    }

    @Override
    public void onClick(View view) {
        String packageName = (String) view.getTag();
        try {
            // 跳转到应用市场中该应用的详情页
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the view intent start even when the launching context is not inside an
            // existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((AppMarket) appMarket.host).startActivity(intent);
        } catch (Exception e) {
            // Any exception lands here, including the case where no installed activity can handle
            // the market URI.
            Toast.makeText(
                    ((AppMarket) appMarket.host).activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
