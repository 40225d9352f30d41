/*
 * Handles a hint tap in exerType3. While the prompt text is showing, it counts a try, shows the
 * current exercise's question and restarts the timer.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType3;

public final class HintClickListener4 implements View.OnClickListener {
    public final exerType3 exercise;

    public HintClickListener4(exerType3 host) {
        exercise = host;
    }

    @Override
    public void onClick(View v) {
        if(exercise.tipsView.getText().equals("点击提示")) {
            exercise.tryCount++;
            String str = exercise.currentExercise.question;
            // If the question is empty, the prompt stays, so each further tap counts another try.
            if (!TextUtils.isEmpty(str)) exercise.tipsView.setText(str);
            exercise.timer.cancel();
            exercise.timer.start();
        }
    }

}
