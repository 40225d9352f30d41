/*
 * Click listener that acts only while the tips view still shows its placeholder prompt. It counts
 * the click, swaps in the current exercise's note and restarts the countdown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType4;

/**
 * 提示按钮点击: 显示当前题目的提示
 */
public final class HintClickListener2 implements View.OnClickListener {
    public final exerType4 exercise;

    public HintClickListener2(exerType4 exercise) {
        this.exercise = exercise;
    }


    @Override
    public void onClick(View view) {
        exerType4 exercise = this.exercise;

        // Once a note replaces the prompt, later clicks do nothing. An empty note leaves the
        // prompt in place, so repeated clicks keep incrementing both counters.
        if (exercise.tipsView.getText().equals("点击提示")) {
            exercise.clickCount++;
            exercise.stepCount++;
            String hint = exercise.currentExercise.note;
            if (!TextUtils.isEmpty(hint)) {
                exercise.tipsView.setText(hint);
            }
            // Cancelling before starting restarts the timer from its full duration instead of
            // resuming it.
            exercise.countDownTimer.cancel();
            exercise.countDownTimer.start();
        }
    }
}
