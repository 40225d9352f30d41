/*
 * Runs one of several unrelated actions selected by the mode given at construction, using three
 * untyped fields whose meaning and type depend on that mode. The audio modes play a file through a
 * screen's MediaPlayer and signal a callback on failure. Mode 3 runs a Callable and posts its
 * result to a Handler, mode 6 shows a warning dialog, and modes 7 and 8 reset a match tag and
 * refresh a tile. Every cast in run assumes the fields were filled to match the mode; otherwise a
 * ClassCastException follows.
 */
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

public final class PlayFileRunnable implements Runnable{

    /**
     * Secondary argument: the failure callback for audio modes, the result consumer for mode 3, or
     * the tile view for modes 7 and 8.
     */
    public Object second;
    /**
     * Primary argument: an audio File, a Callable, an Activity or a MatchTag, depending on the
     * mode.
     */
    public Object first;
    /**
     * The object the action works on: a screen with a MediaPlayer, a Handler, or a game screen.
     */
    public Object target;
    public final int mode;
    
    /**
     * Fixes mode 3 and leaves all fields null. Because the fields are public, target, first and
     * second must be assigned before run, or the casts and calls throw.
     */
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

                    if (abdcMainthis.mediaPlayer.isPlaying()) {
                        abdcMainthis.mediaPlayer.stop();
                    }
                    // reset returns the player to its idle state, which setDataSource requires
                    // after any earlier playback; stop alone does not do this.
                    abdcMainthis.mediaPlayer.reset();
                    abdcMainthis.mediaPlayer.setDataSource(fis.getFD());

                    // prepare is synchronous, so it blocks the calling thread until the player is
                    // ready to start.
                    abdcMainthis.mediaPlayer.prepare();

                    abdcMainthis.mediaPlayer.start();
                } catch ( Exception e) {
                    // Any failure, such as a missing file or a player in the wrong state, is
                    // printed and then reported through the callback held in second.
                    e.printStackTrace();
                    ((AbdcCallback)second).onDone( ); // 播放异常回调
                }
                break;
            case 1://头部滑动动画
                // Emptied: AppBarLayout.BaseBehavior's header fling runnable (the behavior is
                // protected
                // and its offset methods obfuscated/package-private); nothing in the program posts
                // mode 1.
                break;
            case 2://调用 PayTask
                // Emptied: the Alipay SDK's PayTask step (the SDK is not served); nothing posts
                // mode 2.
                break;
            case 3://执行任务，并把结果投递到 Handler
                Object object=null;
                try {
                    // Exceptions from call are swallowed, so the consumer receives null both when
                    // call fails and when it returns null.
                    object=((java.util.concurrent.Callable<?>)first).call();
                } catch (Exception ignore) {
                }
                // Posting moves delivery of the result onto the Handler's thread instead of the
                // thread running this task.
                final DispatchRunnable wrapper = new DispatchRunnable(second, object,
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
                    ((WordLetterCallback)second).onDone( ); // 播放异常回调
                }
                break;
            case 5://下载 zip 到目标目录
                // Emptied: a zip download for DownloadConfig/DownloadTask/AudioDownloadCallback,
                // classes
                // that stand nowhere; nothing in the program posts mode 5.
                break;
            case 6:
                PermissionDialogListener listener = new PermissionDialogListener(2, this);
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity)first);
                // The literal is non-empty, so this test always holds and the button is always
                // added.
                if ((!TextUtils.isEmpty(null)) || (!TextUtils.isEmpty("确定"))) {
                    builder.setNegativeButton("确定", listener);
                }

                builder.setTitle("安全警告");
                builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。");
                Dialog dialog = builder.create();
                // Touches outside the dialog cannot dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new BackKeyListener());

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
                final MatchTag tag = (MatchTag)first;
                // The index goes back to 0 and expanded to false before updateItemView is called
                // on the view held in second.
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
                    // Unlike modes 0 and 4, a failure here calls playAudio on a TaskDispatcher.
                    e.printStackTrace();
                    ((TaskDispatcher)second).playAudio( ); // 播放异常回调
                }
                break;
            default:
                // Emptied: the Alipay SDK's start-activity step (ActivityHolder3, AliPayParser and
                // PathNodeUtil stand nowhere; the SDK is not served); nothing posts such a mode.
                break;
        }
    }
}
