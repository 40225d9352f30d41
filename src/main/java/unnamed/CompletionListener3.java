/*
 * Reacts to MediaPlayer completion for FullScreenClass. Mode 0 marks the video ready and refreshes
 * the progress display, and other modes clear the ready flag.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;

final public class CompletionListener3 implements MediaPlayer.OnCompletionListener {
    // 0: 播放完成后标记就绪并刷新进度
    // 其他：清除就绪标记
    final public int mode;
    final public FullScreenClass fullScreen;

    public CompletionListener3(FullScreenClass activity, int tag) {
        mode = tag;
        fullScreen = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (mode) {
            case 0: {
                // A finishing activity is skipped, so the ready flag and progress display are left
                // unchanged.
                if (!fullScreen.isFinishing()) {
                    fullScreen.isVideoReady = true;
                    // pendingSeekTime is passed as both arguments to the progress update.
                    FullScreenClass.updateProgressDisplay(fullScreen, fullScreen.pendingSeekTime, fullScreen.pendingSeekTime);
                }
                break;
            }
            default: {
                fullScreen.isVideoReady = false;
                break;
            }
        }
    }
}
