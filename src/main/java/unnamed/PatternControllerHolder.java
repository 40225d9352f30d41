/*
 * Click handler for a recording control that acts on playStatus. While it is 1, it cancels the
 * countdown and stops the recorder, clearing both fields. While it is 0 and scoreDelay is at least
 * 100, it requests RECORD_AUDIO with code 9, passing a TaskDispatcher built with 19 and this
 * handler. Other states do nothing.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

public final class PatternControllerHolder implements View.OnClickListener {
    public final patternFollow follow;

    public PatternControllerHolder(patternFollow patternfollow) {
        this.follow = patternfollow;
    }

    @Override
    public void onClick(View view) {
        patternFollow patternfollow = this.follow;
        int i = patternfollow.playStatus;
        if (i == 1) {
            CountDownTimer countDownTimer = patternfollow.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                patternfollow.countDownTimer = null;
            }
            AudioRecorder audioRecorder = patternfollow.recorder;
            if (audioRecorder != null) {
                // If stop throws IllegalStateException, the trace is printed and the recorder is
                // still cleared.
                try {
                    audioRecorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                patternfollow.recorder = null;
            }
        } else if (i == 0 && patternfollow.scoreDelay >= 100) {
            patternfollow.activity.checkAndRequestPermissions(9, new TaskDispatcher(19, this), "android.permission.RECORD_AUDIO");
        }
    }
}
