package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordExercise2;

/**
 * "点击提示" on the picture exercise: shows the hint after the first "^" of the question for one
 * timer period. A hint counts like a wrong pick in the score, as on the first exercise page.
 */
public final class ExerciseTipsClickListener implements View.OnClickListener {
    public final WordExercise2 exercise;

    public ExerciseTipsClickListener(WordExercise2 wordExercise2) {
        this.exercise = wordExercise2;
    }

    @Override
    public void onClick(View view) {
        // Acts only while the prompt is shown, so each hint counts once until the timer puts the
        // prompt back.
        if (this.exercise.tipsText.getText().equals("点击提示")) {
            exercise.choiceScore++;
            exercise.tempScore++;
            String str = this.exercise.currentQuestion.question;
            if (str == null) {
                str = "";
            }
            // With no "^", indexOf gives -1 and the whole question is shown; "apple^a fruit" shows
            // "a fruit".
            exercise.tipsText.setText(str.substring(str.indexOf("^") + 1));
            // Restarting gives the hint a full timer period.
            exercise.countDownTimer.cancel();
            exercise.countDownTimer.start();
        }
    }
}
