package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.appbar.AppBarLayout;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.word.WordMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;

/**
 * One Runnable whose meaning depends on mode; target, first and second are cast per case, so a
 * combination built for a different mode throws ClassCastException when run. The no-arg
 * constructor fixes mode 3 and leaves all three fields null, so they must be assigned before run.
 */
public final class PlayFileRunnable implements Runnable{

    public Object second;
    public Object first;
    public Object target;
    public final int mode;
    
    public PlayFileRunnable(){
        mode=3;
    }
    
    public PlayFileRunnable(Object target,Object first,Object second,int mode){
        this.mode=mode;
        this.target=target;
        this.first=first;
        this.second=second;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0://AbdcMain 播放音频文件
                try {
                    FileInputStream fis = new FileInputStream((File)first);
                    AbdcMain abdcMainthis= ((AbdcMain)target);

                    // Modes 0, 4 and 9 differ only in the owner type. reset is required because
                    // setDataSource is only accepted in the idle state; stopping first ends any
                    // current playback. A missing file or a prepare failure goes to the error
                    // callback held in second.
                    if (abdcMainthis.mediaPlayer.isPlaying()) {
                        abdcMainthis.mediaPlayer.stop();
                    }
                    abdcMainthis.mediaPlayer.reset();
                    abdcMainthis.mediaPlayer.setDataSource(fis.getFD());

                    abdcMainthis.mediaPlayer.prepare();

                    abdcMainthis.mediaPlayer.start();
                } catch ( Exception e) {
                    e.printStackTrace();
                    ((AudioDownloadCallback)second).onError( ); // 播放异常回调
                }
                break;
            case 1://头部滑动动画
                View lv00 = (View)this.second;
                if (lv00!=null) {
                    OffsetHeaderBehavior behaviorSELF = (OffsetHeaderBehavior)this.target;
                    // With no scroller nothing is applied and the runnable is not reposted, so the
                    // animation just stops.
                    if (behaviorSELF.scroller != null) {
                        boolean result00 = behaviorSELF.scroller.computeScrollOffset();
                        CoordinatorLayout parent00 = (CoordinatorLayout)this.first;
                        // While the scroller still moves, apply its current Y with unbounded
                        // limits and repost this same instance for the next frame. The loop ends
                        // on the first frame where computeScrollOffset returns false, which runs
                        // the final branch once.
                        if (result00) {
                            behaviorSELF.setHeaderOffset(parent00, lv00, behaviorSELF.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                            WeakHashMap map = ViewRegistry.viewMap;
                            AnimationPoster.postOnAnimation(lv00, this);
                        } else {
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
            case 3://执行任务，并把结果投递到 Handler
                // A failing call is swallowed, so the handler always receives a DispatchRunnable;
                // on failure its result is null.
                Object object=null;
                try {
                    object=((ResultLoadingCallable)first).call();
                } catch (Exception ignore) {
                }
                final DispatchRunnable wrapper = new DispatchRunnable((CallbackHolder2)second, object,
                        11, false );
                ((Handler)target).post(wrapper);
                break;
            case 4://WordMain 播放音频文件
                try {
                    FileInputStream fis = new FileInputStream((File)first);
                    WordMain wordMainthis= ((WordMain)target);

                    if (wordMainthis.mediaPlayer.isPlaying()) {
                        wordMainthis.mediaPlayer.stop();
                    }
                    wordMainthis.mediaPlayer.reset();
                    wordMainthis.mediaPlayer.setDataSource(fis.getFD());

                    wordMainthis.mediaPlayer.prepare();

                    wordMainthis.mediaPlayer.start();
                } catch ( Exception e) {
                    e.printStackTrace();
                    ((AudioDownloadCallback)second).onError( ); // 播放异常回调
                }
                break;
            case 5://下载 zip 到目标目录
                // The destination is emptied, if present, and recreated before the download. mkdir
                // creates only the last directory level, so the parent must already exist.
                final String destPath = ((DownloadConfig) target).path;
                final File destDir = new File(destPath);
                if (destDir.exists()) {
                    BitmapUtils.clearDirectory(destPath);
                }
                destDir.mkdir();
                final String msecond= ((DownloadTask)first).url;
                final String file0 = StringUtils.concat(new StringBuilder(), ((DownloadConfig) target).path, "/downloading.zip");
                final AudioDownloadCallback helper0 = (AudioDownloadCallback) second;

                try {
                    final URL url = new URL(msecond);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    connection.connect();
                    // Any status other than 200 is treated as failure and ends in the catch below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Server returned HTTP " + connection.getResponseCode());
                    }

                    connection.getContentLength();

                    // 创建本地文件
                    final File zipFile = new File(file0);
                    if (zipFile.exists())
                        zipFile.delete();

                    // try-with-resources closes both streams on every path. onComplete is reached
                    // only after the read loop hits end of stream, so a partial body never reports
                    // completion.
                    try (final InputStream inputStream = connection.getInputStream();
                         final java.io.FileOutputStream output = new java.io.FileOutputStream(zipFile)) {
                        byte[] buffer0 = new byte[4096];
                        int bytesRead0;

                        while ((bytesRead0 = inputStream.read(buffer0)) != -1) {
                            output.write(buffer0, 0, bytesRead0);
                        }

                        helper0.onComplete();
                    }
                } catch (final Throwable e) {
                    // On any failure, including a bad URL, onComplete is not called; the
                    // downloading flag on the callback's DownloadConfig is cleared instead.
                    BitmapUtils.logError(e);
                    ((DownloadConfig) helper0.data).downloading = false;
                }
                break;
            case 6:
                PermissionDialogListener listener = new PermissionDialogListener(2, this);
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity)first);
                // The button text is a non-empty literal, so this condition always holds and the
                // button is always added.
                if ((!TextUtils.isEmpty(null)) || (!TextUtils.isEmpty("确定"))) {
                    builder.setNegativeButton("确定", listener);
                }

                builder.setTitle("安全警告");
                builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。");
                Dialog dialog = builder.create();
                // The dialog cannot be closed by touching outside it; back-key handling is left to
                // BackKeyListener.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new BackKeyListener());

                // A failure to show, for example when the activity is already gone, is logged as a
                // warning and not rethrown.
                try {
                    dialog.show();
                } catch (Throwable e) {
                    BitmapUtils.log("mspl", "showDialog ");
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    writer.toString();
                }
                break;
            case 7://gameLink 连连看
                final LinkTag tag = (LinkTag)first;
                // Modes 7 and 8 reset the tag to index 0 and collapsed before redrawing the given
                // row.
                tag.index = 0;
                tag.expanded = false;
                ((gameLink)target).updateItemView((LinearLayout)second);
                break;
            case 8://hbGameLink 连连看
                final MatchTag tag00 = (MatchTag)first;
                tag00.index = 0;
                tag00.expanded = false;
                ((hbGameLink)target).updateTile((LinearLayout)second);
                break;
            case 9://hbWordMain 播放音频文件
                try {
                    FileInputStream fis = new FileInputStream((File)first);
                    hbWordMain wordMainthis= ((hbWordMain)target);

                    if (wordMainthis.mediaPlayer.isPlaying()) {
                        wordMainthis.mediaPlayer.stop();
                    }
                    wordMainthis.mediaPlayer.reset();
                    wordMainthis.mediaPlayer.setDataSource(fis.getFD());

                    wordMainthis.mediaPlayer.prepare();

                    wordMainthis.mediaPlayer.start();
                } catch ( Exception e) {
                    e.printStackTrace();
                    ((TaskDispatcher)second).playAudio( ); // 播放异常回调
                }
                break;
            // Any mode not listed above starts the Intent. It uses the activity when present, else
            // the wrapper's context; if both are null nothing starts and nothing is notified.
            default:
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
                    // notify must be called while holding the monitor of second, and it wakes a
                    // thread waiting on that same object. resultStatus is set before notify so the
                    // woken thread sees "scheme_failed".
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
