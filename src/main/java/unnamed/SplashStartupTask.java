/*
 * Runnable for a splash activity, with two jobs chosen by mode. Mode 0 finishes the activity and
 * starts Advert, passing a hasadv flag derived from app configuration. Any other mode queries
 * DownloadManager for the activity's download and shows the percentage in a progress bar and text.
 * It then reposts itself on progressView every 200 ms until a row reports 100.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.Locale;

public final class SplashStartupTask implements Runnable {
    public final SplashActivity activity;
    public final int mode;

    public SplashStartupTask(SplashActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

	@Override
    public final void run() {
        SplashActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // LogTimes defaults to 0 when the parameter is absent or null. A non-numeric value
                // makes Integer.parseInt throw NumberFormatException, which is not caught here.
                int logtime = 0;
                if (MainApp.appConfig.paraList.containsKey("LogTimes")) {
                    String data = (String) MainApp.appConfig.paraList.get("LogTimes");
                    if (data != null) {
                        logtime = Integer.parseInt(data);
                    }
                }
                activity.finish();
                Intent intent = new Intent(activity, Advert.class);
                // hasadv is 1 only when these all hold: ads are not paused, not a new user, the login
                // count is at least LogTimes, and advList has entries.
                if (MainApp.adPaused || MainApp.appConfig.m_newuser || MainApp.appConfig.Logintimes < logtime || MainApp.appConfig.advList == null || MainApp.appConfig.advList.size() <= 0) {
                    intent.putExtra("hasadv", 0);
                } else {
                    intent.putExtra("hasadv", 1);
                }
                activity.startActivity(intent);
                return;
            default:
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(activity.downloader.downloadId);
                int downloadpercent = 0;
                int finished = 0;
                Cursor cursor = activity.downloader.downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    while (true) {
                        int columnIndexStatus = cursor.getColumnIndex("total_size");
                        int columnIndexPtoS = cursor.getColumnIndex("bytes_so_far");
                        // Multiplying before dividing keeps integer precision: 3,500,000 of
                        // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50. A total of 0 or less
                        // shows 0.
                        if (cursor.getLong(columnIndexStatus) > 0) {
                            downloadpercent = (int) ((cursor.getLong(columnIndexPtoS) * 100) / cursor.getLong(columnIndexStatus));
                        } else {
                            downloadpercent = 0;
                        }
                        activity.progressBar.setProgress(downloadpercent);
                        // The doubled percent sign prints a literal % after the number.
                        activity.progressText.setText(String.format(Locale.CHINESE, "进度：%d%%", new Object[]{Integer.valueOf(downloadpercent)}));
                        // The truncated percentage reaches 100 only once bytes_so_far is at least
                        // total_size, so 99.9% still shows 99.
                        if (downloadpercent == 100) {
                            finished = 1;
                        }
                        if (cursor.isLast()) {
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                // Keep polling until the download reports completion
                if (finished == 0) {
                    // Reposting this same Runnable keeps its mode. An empty cursor also leaves
                    // finished at 0, so polling continues.
                    activity.progressView.postDelayed(this, 200);
                    return;
                }
                return;
        }
    }
}
