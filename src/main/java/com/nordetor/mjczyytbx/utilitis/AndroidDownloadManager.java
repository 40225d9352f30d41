/*
 * Fetches one URL into the app's external Download folder through the system DownloadManager and
 * reports the outcome through DownloadCallback. startDownload builds a hidden request, records
 * filePath, gets the manager lazily, enqueues the request and stores downloadId, then registers
 * completeReceiver. The receiver looks up downloadId, calls onComplete or onError, and unregisters
 * itself. Any other status leaves it registered. callback must be set before startDownload for
 * onStart to fire, and queryDownload needs startDownload to have set manager.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * AndroidDownloadManager 使用 Android 系统 DownloadManager 实现文件下载
 */
public class AndroidDownloadManager {
    public final Context context; // 上下文对象
    public final String url;      // 下载的 URL
    public final String fileName; // 保存的文件名
    /**
     * Runs on every ACTION_DOWNLOAD_COMPLETE broadcast but only checks the download stored in
     * downloadId. A broadcast for some other download finds this one still pending and falls into
     * the default branch.
     */
    public final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 查询下载状态
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = manager.query(query);

            // If no row matches downloadId, nothing is reported and the receiver stays registered.
            if (cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(statusIndex);

                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (callback != null) {
                            callback.onComplete(filePath, downloadId);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (callback != null) {
                            callback.onError(new Exception("下载失败"));
                        }
                        break;
                    // Pending, running or paused statuses land here, so the receiver waits for the
                    // next broadcast.
                    default:
                        // 其他状态：保持监听，不关闭游标
                        return;
                }
                cursor.close();
                // Inside onReceive, context is the method parameter, which shadows the field.
                context.unregisterReceiver(completeReceiver); // 注销广播接收器
            }
        }
    };
    public DownloadManager manager;    // DownloadManager 实例
    /**
     * Stays 0 until enqueue succeeds. If the system service is unavailable, the receiver and
     * queryDownload look up that stale id.
     */
    public long downloadId;            // 下载 ID
    public DownloadCallback callback;  // 下载回调接口
    public String filePath;            // 文件保存路径


    /**
     * 构造函数，初始化 AndroidDownloadManager
     *
     * @param context  上下文对象
     * @param url      下载的 URL
     * @param fileName 保存的文件名
     */

    public AndroidDownloadManager(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * 开始下载文件
     */
    public long startDownload() {

        // 创建 DownloadManager.Request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true); // 允许在漫游状态下下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN); // 不显示通知

        // Android 10 以下在系统下载界面中隐藏该任务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // setVisibleInDownloadsUi is deprecated from API 29, so it is only called below that
            // level.
            request.setVisibleInDownloadsUi(false); // 在系统下载界面中隐藏
        }

        // 直接通过 file:// 路径保存文件
        File destinationFile = new File(context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri destinationUri = Uri.fromFile(destinationFile);
        request.setDestinationUri(destinationUri);

        // Recorded before enqueueing so onComplete can report it. For example, fileName "a.mp4"
        // resolves to the app's external files directory plus "Download/a.mp4".
        filePath = destinationFile.getAbsolutePath(); // 获取文件的绝对路径

        // 获取 DownloadManager 实例
        if (manager == null) {
            // Fetched once and kept, so later calls reuse the same instance.
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // 将请求加入下载队列
        if (manager != null) {

            // onStart fires before enqueue, and only if callback was assigned before this call.
            if (callback != null) {
                callback.onStart(); // 通知开始下载
            }

            downloadId = manager.enqueue(request);
        }


        // 注册广播接收器以监听下载完成事件
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        // If no manager was obtained, this returns the previous downloadId, which is 0 on a first
        // call.
        return downloadId;
    }

    /**
     * Returns a cursor that the caller must close. Calling this before startDownload throws
     * NullPointerException, because manager is still null.
     */
    public Cursor queryDownload() {
        // 查询下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        return manager.query(query);
    }


    /**
     * 下载回调接口
     */
    public interface DownloadCallback {

        /**
         * 下载开始时的回调方法
         */
        void onStart();

        /**
         * 下载完成时的回调方法
         *
         * @param filePath 文件保存路径
         * @param fileId   文件下载ID
         */
        void onComplete(String filePath, long fileId);

        /**
         * 下载失败时的回调方法
         *
         * @param e 异常对象
         */
        void onError(Throwable e);
    }
}
