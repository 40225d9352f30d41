/*
 * On a click, replaces the exercise's placeholder prompt with the hint text of the current
 * question, counts the use and restarts the exercise timer.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType2;

public final class HintClickListener5 implements View.OnClickListener {

    public final exerType2 exercise;

    public HintClickListener5(exerType2 exer2) {
        this.exercise=exer2;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the placeholder is still shown, so taps after the hint appears change
        // nothing.
        if(exercise.tipsView.getText().equals("点击提示")){
            exercise.selectedIndex++;
            exercise.clickCount++;
            String url = exercise.currentExercise.question;
            // A null or empty question keeps the placeholder. With no "^", indexOf gives -1 and
            // substring(0) shows the whole question.
            if (!TextUtils.isEmpty(url)) {
                // The hint text follows the "^" separator
                exercise.tipsView.setText(url.substring(url.indexOf("^")+1));
            }
            exercise.timer.cancel();
            exercise.timer.start();
        }
    }
}
