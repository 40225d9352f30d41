/*
 * Opens an advertised link when its view is clicked, but only when ads are not paused and the
 * login count has reached the LogTimes threshold from the config. An opentype of 0 sends an
 * ACTION_VIEW intent to a browser, and 1 navigates to the in-app market screen with the link as
 * the package name. Any other opentype, or a link of three characters or fewer, makes the click do
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.userdata.UserInfo;

import java.util.List;

final public class OpenLinkClickListener implements View.OnClickListener {
    final public HomeFragment fragment;
    final public UserInfo.advInfo item;

    public OpenLinkClickListener(HomeFragment fragment, UserInfo.advInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String LogTimes = (String) MainApp.appConfig.paraList.get("LogTimes");
        // A missing LogTimes entry means no threshold. With LogTimes "3", a Logintimes of 2 does
        // nothing and 3 proceeds. A non-numeric value makes parseInt throw NumberFormatException.
        if (!MainApp.adPaused && (LogTimes == null || MainApp.appConfig.Logintimes >= Integer.parseInt(LogTimes))) {
            UserInfo.advInfo item = this.item;
            // 0: 用浏览器打开链接；1: 打开应用市场页面
            if ((item.opentype) == 0) {
                if ((item.advertlink.length()) > 3) {
                    Intent launen = new Intent(Intent.ACTION_VIEW, Uri.parse(item.advertlink));
                    // The intent is started only when some activity resolves it, because
                    // startActivity with no handler throws ActivityNotFoundException; otherwise a
                    // toast is shown.
                    List<ResolveInfo> list = MainApp.instance.getPackageManager().queryIntentActivities(launen, PackageManager.MATCH_DEFAULT_ONLY);
                    if (!list.isEmpty()) {
                        fragment.startActivity(launen);
                    } else {
                        Toast.makeText(fragment.activity, "\u60a8\u7684\u7cfb\u7edf\u6ca1\u6709\u53ef\u7528\u6d4f\u89c8\u5668\u3002", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if ((item.opentype) == 1) {
                if ((item.advertlink.length()) > 3) {
                    Bundle bundle = new Bundle();
                    // For opentype 1 the link field holds a package name, which is passed to the
                    // market destination under the key "packagename".
                    bundle.putString("packagename", item.advertlink);
                    fragment.activity.navController.navigate(R.id.id_AppMarket, bundle);
                }
            }
        }
    }

}
