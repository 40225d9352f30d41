package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.AppMarket;

/**
 * The app market's download buttons: each button's tag holds the address it opens in the
 * browser (the download page, or the direct download).
 */
public final class TagClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;

    public TagClickListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // This cast only succeeds for adapters whose host is the app market.
        AppMarket market = (AppMarket) adapter.host;
        market.activity.playClickSound();
        String url = (String) view.getTag();
        // A missing tag, or a tag of three characters or fewer, does nothing.
        if (url == null || url.length() <= 3) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking for a handling activity first avoids ActivityNotFoundException. Without a
        // browser, the user gets a toast instead.
        if (!MainApp.instance.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            market.startActivity(intent);
        } else {
            Toast.makeText(market.activity, "您的系统没有可用浏览器。", Toast.LENGTH_SHORT).show();
        }
    }
}
