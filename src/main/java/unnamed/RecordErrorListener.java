/*
 * Handles MediaPlayer errors for a patternFollow screen, with index choosing the reaction. Index 0
 * resets the recording playback controls to the no-recording state and resets the screen's audio
 * player. Any other value deletes the file at the video view's path and resets the player that
 * failed.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

import java.io.File;

public final class RecordErrorListener implements MediaPlayer.OnErrorListener {
    public final int index;
    public final patternFollow follow;

    public RecordErrorListener(patternFollow follow, int i) {
        this.index = i;
        this.follow = (patternFollow) follow;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = this.index;
        patternFollow patternfollow = (patternFollow) this.follow;
        switch (i3) {
            case 0:
                patternfollow.playStatus = 0;
                patternfollow.playRecordText.setText("无录音");
                patternfollow.playRecordIcon.setImageLevel(0);
                patternfollow.recordText.setText("点击录音");
                patternfollow.recordIcon.setImageLevel(1);
                patternfollow.audioPlayer.reset();
                // Returning false reports the error as unhandled, so MediaPlayer then calls its
                // OnCompletionListener if one is set.
                return false;
            default:
                File file = new File(patternfollow.videoView.path);
                // The file is deleted only if the path names an existing regular file, so a
                // missing file or a directory is left alone.
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                mediaPlayer.reset();
                return false;
        }
    }
}
