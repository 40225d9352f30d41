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
        int i = patternfollow.recordState;
        // State 1 stops recording: the timer is cancelled and cleared, then the recorder is
        // stopped.
        if (i == 1) {
            CountDownTimer countDownTimer = patternfollow.recordTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                patternfollow.recordTimer = null;
            }
            AudioRecorder audioRecorder = patternfollow.recorder;
            if (audioRecorder != null) {
                try {
                    audioRecorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                patternfollow.recorder = null;
            }
        } else if (i == 0 && patternfollow.progress >= 100) {
            patternfollow.host.request(9, new TaskDispatcher(19, this), "android.permission.RECORD_AUDIO");
        }
    }
}
