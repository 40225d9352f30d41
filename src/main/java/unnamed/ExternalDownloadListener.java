/*
 * WebView download listener that drops the user agent, content disposition, MIME type and length.
 * It hands only the URL to an ACTION_VIEW intent, so whatever app handles that URI takes over.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 使用系统浏览器打开下载内容
 */
public final class ExternalDownloadListener implements DownloadListener {
    public final Context context;

    public ExternalDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype, long length) {
        // Any Throwable is swallowed, such as ActivityNotFoundException when no app handles the
        // URI, so a failed download silently does nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start from a context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            // let exception died.
        }
    }
}
