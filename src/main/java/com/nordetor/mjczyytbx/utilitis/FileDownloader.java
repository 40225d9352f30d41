/*
 * Starts a DownloadManager download of one URL into a file named by the caller under the app's
 * external downloads directory. It records the target path and the download id, then registers a
 * receiver for download-complete broadcasts. That receiver is built with this instance, whose
 * downloadId and localPath are filled in only by enqueueDownload.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import unnamed.ActionListener;
import unnamed.DeviceUtils2;
import unnamed.ReceiverRegistrar;

public final class FileDownloader {
    public final Context context;
    /**
     * Stays 0 until an enqueue succeeds, and also stays 0 if the DownloadManager service can't be
     * obtained.
     */
    public long downloadId;
    public DownloadManager downloadManager;
    public ActionListener callback;
    public String localPath;
    /**
     * Built at construction with this instance, so it exists before any download starts.
     */
    public final BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    public final String url;
    public final String fileName;

    public FileDownloader(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    // Queues the download into the app's external downloads folder and listens for its completion.
    public final long enqueueDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(2);
        // Read once and reused by the receiver-registration branch below.
        int i = Build.VERSION.SDK_INT;
        if (i < 29) {
            request.setVisibleInDownloadsUi(false);
        }
        // If getExternalFilesDir returns null, File ignores the null parent and fileName becomes a
        // relative path.
        File file = new File(this.context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), this.fileName);
        request.setDestinationUri(Uri.fromFile(file));
        // Recorded before enqueueing, so it is set even when no download gets queued.
        this.localPath = file.getAbsolutePath();
        // The service is looked up lazily and cached, so later calls reuse it.
        if (this.downloadManager == null) {
            this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager downloadManager = this.downloadManager;
        if (downloadManager != null) {
            this.downloadId = downloadManager.enqueue(request);
        }
        BroadcastReceiver broadcastReceiver = this.downloadReceiver;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The first two branches make the same call; only releases below API 26 that fail the
        // first check register through Context.registerReceiver directly.
        if (DeviceUtils2.requiresReceiverFlag()) {
            ReceiverRegistrar.registerReceiverCompat(this.context, broadcastReceiver, filter, null, null, 2);
        } else if (i >= 26) {
            ReceiverRegistrar.registerReceiverCompat(this.context, broadcastReceiver, filter, null, null, 2);
        } else {
            this.context.registerReceiver(broadcastReceiver, filter, null, null);
        }
        // Returns the id of the latest successful enqueue, or 0 if none has happened.
        return this.downloadId;
    }

}
