package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType14;

/**
 * "点击偷看" of the word fill-in exercise: shows the answer kept in the tip's tag, and restarts the
 * countdown that puts the prompt back.
 */
public final class ExerType14HintListener implements View.OnClickListener {
    public final exerType14 exercise;

    public ExerType14HintListener(exerType14 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType14 exercise = this.exercise;
        // Acts only while the prompt is shown; once replaced, further taps do nothing.
        if (exercise.tipsText.getText().equals("点击偷看")) {
            // The tag must hold the answer as a String, or the cast throws.
            exercise.tipsText.setText((String) view.getTag());
            // Restarting gives the answer a full period before the prompt returns; with no timer,
            // the answer stays shown.
            if (exercise.hintTimer != null) {
                exercise.hintTimer.cancel();
                exercise.hintTimer.start();
            }
        }
    }
}
