/*
 * Handles MediaPlayer errors for a videoMain screen in one of two ways picked by mode. Mode 0
 * resets the recording labels and icons and the screen's own player. Any other mode deletes the
 * file at the video view's path and resets the player that failed.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.io.File;

public final class ErrorListener2 implements MediaPlayer.OnErrorListener {

    public final videoMain videoMain;
    public final int mode;

    public ErrorListener2(videoMain main, int mode) {
        this.mode = mode;
        videoMain = main;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (mode) {
            case 0:
                // The two icons go to image levels 0 and 1 together with this state.
                videoMain.recordState = 0;
                videoMain.playRecordText.setText("无录音");
                videoMain.playRecordIcon.setImageLevel(0);
                videoMain.recordText.setText("点击录音");
                videoMain.recordIcon.setImageLevel(1);

                videoMain.mediaPlayer.reset();
                // Returning false reports the error as unhandled, so MediaPlayer goes on to call
                // its completion listener.
                return false;
            default:
                File file_err = new File(videoMain.videoView.path);
                // A directory or a missing path is left in place.
                if (file_err.isFile() && file_err.exists()) {
                    file_err.delete();
                }

                mp.reset();
                return false;
        }
    }
}
