package unnamed;

import android.Manifest;
import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordRead;

/**
 * The record button of the reading page. While idle it asks for the microphone (request code 9);
 * the permission result (DispatchHolder) starts the recorder and its countdown. While recording, a
 * click ends the recording at once, as the countdown's end would.
 */
public final class WordReadListener implements View.OnClickListener {
    public final WordRead host;

    public WordReadListener(WordRead host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        WordRead read = this.host;
        if (read.autoPlayStage == 1) {
            if (read.countDownTimer != null) {
                // cancel() alone would never reach onFinish(). Calling it by hand ends the
                // recording now, and the cancelled timer does not finish a second time.
                read.countDownTimer.cancel();
                read.countDownTimer.onFinish();
            }
            // With no timer, a click during recording changes nothing.
            return;
        }
        // A recording being scored or played back is not interrupted.
        if (read.autoPlayStage != 0) {
            return;
        }
        if (read.mediaPlayer != null && read.mediaPlayer.isPlaying()) {
            // Any clip still playing is stopped before the request, because a granted permission
            // starts the recorder right away.
            read.mediaPlayer.stop();
        }
        // Kind 22 routes the permission result back to this listener.
        read.activity.checkAndRequestPermissions(9, new DispatchHolder(22, this), Manifest.permission.RECORD_AUDIO);
    }
}
