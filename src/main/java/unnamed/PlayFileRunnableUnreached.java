// Parts of PlayFileRunnable that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

/**
 * run dispatches on opcode, and each case casts target, first and second to the types that opcode
 * expects.
 */
final class PlayFileRunnableUnreached {
import com.alipay.sdk.app.PayTask;
    void run(int opcode) {
        switch (opcode) {
            case 1://头部滑动动画
                View lv00 = (View)this.second;
                if (lv00!=null) {
                    OffsetHeaderBehavior behaviorSELF = (OffsetHeaderBehavior)this.target;
                    // While the scroller still has offset left, the header moves to its current Y
                    // with no bounds, and the runnable reposts itself for the next animation
                    // frame.
                    if (behaviorSELF.scroller != null) {
                        boolean result00 = behaviorSELF.scroller.computeScrollOffset();
                        CoordinatorLayout parent00 = (CoordinatorLayout)this.first;
                        if (result00) {
                            behaviorSELF.setHeaderOffset(parent00, lv00, behaviorSELF.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                            WeakHashMap map = ViewRegistry.viewMap;
                            AnimationPoster.postOnAnimation(lv00, this);
                        } else {
                            // Once the scroller has finished, nothing is reposted; the behaviour
                            // and layout are cast for the end-of-scroll calls, and the second call
                            // runs only when the layout's flag is set.
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior)behaviorSELF;
                            AppBarLayout layout = (AppBarLayout)lv00;
                            behavior.敉熡賫凒瞰鏿阄磃姵右釦(parent00, layout);
                            if (layout.lLI丨1) {
                                layout.鏅芎哄頛荸揜懻
                                        (layout.餣榶錅綴騦驻湮灯钡莁
                                                ( AppBarLayout.BaseBehavior.〇o〇8〇00(parent00) ));
                            }
                        }
                    }
                }
                break;
            case 2://调用 PayTask
                PayTask.a((PayTask)this.target,(SettingsHolder)this.first,(String)this.second);
                break;
            case 5://下载 zip 到目标目录
                final String destPath = ((DownloadConfig) target).path;
                final File destDir = new File(destPath);
                // An existing target directory is emptied first. mkdir creates only the last
                // level, so its parent must already exist.
                if (destDir.exists()) {
                    AppConfig.clearDirectory(destPath);
                }
                destDir.mkdir();
                final String msecond= ((DownloadTask)first).url;
                final String file0 = StringUtils.appendPath(new StringBuilder(), ((DownloadConfig) target).path, "/downloading.zip");
                final AudioDownloadCallback helper0 = (AudioDownloadCallback) second;

                try {
                    final URL url = new URL(msecond);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    connection.connect();
                    // A status other than 200 is thrown as an IOException, so it takes the same
                    // catch path as a network error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Server returned HTTP " + connection.getResponseCode());
                    }

                    connection.getContentLength();

                    // 创建本地文件
                    final File zipFile = new File(file0);
                    // Any leftover zip from an earlier attempt is deleted before writing.
                    if (zipFile.exists())
                        zipFile.delete();

                    // Try-with-resources closes both streams even on error; the copy runs in
                    // 4096-byte chunks until read returns -1.
                    try (final InputStream inputStream = connection.getInputStream();
                         final java.io.FileOutputStream output = new java.io.FileOutputStream(zipFile)) {
                        byte[] buffer0 = new byte[4096];
                        int bytesRead0;

                        while ((bytesRead0 = inputStream.read(buffer0)) != -1) {
                            output.write(buffer0, 0, bytesRead0);
                        }

                        // onComplete runs after the last chunk is written but before the streams
                        // close at the end of the block.
                        helper0.onComplete();
                    }
                } catch (final Throwable e) {
                    // Any failure, even after a partial write, clears downloading on the
                    // callback's config.
                    FileListUtils.logError(e);
                    ((DownloadConfig) helper0.data).downloading = false;
                }
                break;
            default:
                // The intent is started from the activity when there is one; otherwise the event
                // is logged and the wrapper's context is tried instead.
                try {
                    Activity activity = ((ActivityHolder3)target).activity;
                    if (activity != null) {
                        activity.startActivity((Intent) first);
                    } else {
                        AliPayParser.logEvent(((ActivityHolder3)target).wrapper, "biz", "ErrActNull2", "");
                        Context context = ((ActivityHolder3)target).wrapper.context;
                        if (context != null) {
                            context.startActivity((Intent) first);
                        }
                    }
                } catch (Throwable e) {
                    AliPayParser.logException(((ActivityHolder3)target).wrapper, "biz", "ErrActEx2", e);
                    PathNodeUtil.logActivityError(((ActivityHolder3)target).wrapper, ((ActivityHolder3)target).activity, "startActivityEx");
                    // notify must hold second's monitor. It wakes one thread waiting on second,
                    // which can then read resultStatus as "scheme_failed".
                    synchronized (second) {
                        try {
                            ((ActivityHolder3)target).resultStatus = "scheme_failed";
                            second.notify();
                        } catch (Throwable e1) {
                            AliPayParser.logException(((ActivityHolder3)target).wrapper, "biz", "BSAResultEx", e1);
                        }
                    }
                }
        }
    }
}
