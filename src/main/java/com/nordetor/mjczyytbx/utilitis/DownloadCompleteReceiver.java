package com.nordetor.mjczyytbx.utilitis;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * FileDownloader's receiver for the system "download complete" broadcast. The broadcast comes for
 * every finished download, so the status is read for the downloader's own id; a successful one is
 * handed to the downloader's callback with the saved file. Once the download has ended, either
 * way, the receiver is unregistered.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final FileDownloader downloader;

    public DownloadCompleteReceiver(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloader.downloadId);
        Cursor cursor = downloader.downloadManager.query(query);
        // No row means DownloadManager has no record of this id; the receiver then stays
        // registered.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                if (downloader.callback != null) {
                    downloader.callback.onDownloadComplete(downloader.localPath, downloader.downloadId);
                }
            } else if (status != DownloadManager.STATUS_FAILED) {
                // Any status other than success or failure means this id's download has not ended
                // (the broadcast was for another one), so the receiver stays registered and waits.
                cursor.close();
                return;
            }
            // Reached only after success or failure, so the receiver unregisters once, when its
            // own download ends.
            downloader.context.unregisterReceiver(this);
        }
        cursor.close();
    }
}
