/*
 * On tap in the type-9 exercise, replaces the placeholder tip prompt with the hint text stored in
 * the tapped view's tag. It then restarts the exercise countdown when there is one.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType9;

public final class TipClickListener2 implements View.OnClickListener{
    public final exerType9 exercise;

    public TipClickListener2(exerType9 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType9 exercise = this.exercise;
        // This only acts while the placeholder prompt is shown, so after the first reveal later
        // taps do nothing.
        if (exercise.tipView.getText().equals("点击提示")) {
            // The view's tag must be a String, or the cast throws ClassCastException.
            String str = (String)view.getTag();
            exercise.tipView.setText(str);
            CountDownTimer countDownTimer = exercise.countdownTimer;
            if (countDownTimer != null) {
                // Cancelling before starting makes the countdown run again from its full length.
                countDownTimer.cancel();
                exercise.countdownTimer.start();
            }
        }
    }
}
