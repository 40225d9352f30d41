package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType1;

public final class HintClickListener6 implements View.OnClickListener {
    public final exerType1 exercise;

    public HintClickListener6(exerType1 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the prompt text is shown. Once replaced, further taps do nothing until
        // it is reset.
        if (exercise.tipsView.getText().equals("点击提示")) {
            ++exercise.attemptCount;
            String displayText = exercise.currentExercise.question;
            ++exercise.answeredCount;
            // Show the part after the first '^'.
            if (!TextUtils.isEmpty(displayText)) {
                // With no '^', indexOf gives -1, so the whole question shows. For "a^b", "b" shows.
                displayText = displayText.substring(displayText.indexOf("^") + 1);
            }
            exercise.tipsView.setText(displayText);
            exercise.countdownTimer.cancel();
            // Cancel then start restarts the countdown from its full length.
            exercise.countdownTimer.start();
        }
    }
}
