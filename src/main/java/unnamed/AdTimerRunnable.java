package unnamed;

import android.content.Intent;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.MainActivity;

/**
 * Advert's timers. Kind 0 is the one-second countdown tick: it counts down on the skip button and,
 * at 0, starts the book lookup; it stops while the user is at the advert's target (waitYsmj). Kind 1 leaves for the main screen.
 */
public final class AdTimerRunnable implements Runnable {
    public final Advert activity;
    public final int kind;

    public AdTimerRunnable(Advert activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Advert advert = this.activity;
        if (kind == 0) {
            // The user is at the advert's target: the tick stops, and onResume goes on from there.
            if (advert.waitYsmj) {
                return;
            }
            // One tick per second: a count of 5 shows 4 after the first second and ends on the
            // fifth.
            advert.countDownTime--;
            if (advert.countDownTime <= 0) {
                advert.countDownOk = true;
                // No further tick is posted once the countdown has reached 0.
                advert.selectBook();
                return;
            }
            advert.btnJump.setText(advert.countDownTime + "  跳过广告");
            // Once the handler is released, the countdown stops after this tick.
            if (advert.mHandler != null) {
                advert.mHandler.postDelayed(this, 1000);
            }
        } else {
            // An advert that is already finishing does not start the main screen.
            if (advert.isFinishing()) {
                return;
            }
            advert.startActivity(new Intent(advert, MainActivity.class));
            advert.finish();
        }
    }
}
