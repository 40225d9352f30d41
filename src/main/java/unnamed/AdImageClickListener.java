/*
 * Opens an advert's target when its image is clicked, choosing how by the advert's opentype. Type
 * 0 treats advertlink as a URI and views it only if some activity can handle it, otherwise showing
 * a toast. Type 2 treats advertlink as a package id for a store details page. Other types open
 * nothing. A successful start returns early, while each failure path shows a short toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.List;

public final class AdImageClickListener implements View.OnClickListener {
    public final Advert activity;

    public AdImageClickListener(Advert advert) {
        activity = advert;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while ads are paused. Otherwise waitYsmj is set even when
        // nothing gets opened.
        if (!MainApp.adPaused) {
            activity.waitYsmj = true;
            switch (activity.adinfo.opentype) {
                case 0: {
                    Uri uri = Uri.parse(activity.adinfo.advertlink);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // Resolving first avoids starting an intent that no activity can take, which
                    // would throw.
                    List resolveInfo = MainApp.instance.getPackageManager().queryIntentActivities(intent, 65536);
                    if (!resolveInfo.isEmpty()) {
                        activity.startActivity(intent);
                        return;
                    }
                    Toast.makeText(activity, "您的系统没有可用浏览器。", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + activity.adinfo.advertlink);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(0x10000000);
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(activity, "您的手机没有安装Android应用市场。", Toast.LENGTH_SHORT)
                                .show();
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
    }
}
