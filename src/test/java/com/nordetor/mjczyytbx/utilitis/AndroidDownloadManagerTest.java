/*
 * Checks under Robolectric that AndroidDownloadManager reports completion only after the system
 * download it started is marked successful. A recording DownloadCallback collects the events. A
 * completion broadcast sent while the request's status is unchanged yields only "start". Once the
 * shadow DownloadManager's request is set to STATUS_SUCCESSFUL, the same broadcast adds "done"
 * with the downloader's filePath.
 */
package com.nordetor.mjczyytbx.utilitis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidDownloadManagerTest {
    @Test
    public void reportsTheFinishedFileOnlyOnceTheDownloadSucceeds() {
        Application app = RuntimeEnvironment.getApplication();
        // The download's status is set by the test through the shadow manager, so the url is never
        // relied on to answer.
        AndroidDownloadManager download = new AndroidDownloadManager(app, "http://127.0.0.1:1/update.apk", "update.apk");
        List<String> events = new ArrayList<>();
        download.callback = new AndroidDownloadManager.DownloadCallback() {
            public void onStart() { events.add("start"); }
            public void onComplete(String filePath, long fileId) { events.add("done " + filePath); }
            public void onError(Throwable e) { events.add("error"); }
        };
        long id = download.startDownload();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Broadcast receivers run on the main looper, so it is idled before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start"), events);

        // The status is set on the shadow of the request stored under the id that startDownload
        // returned.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "done " + download.filePath), events);
    }
}
