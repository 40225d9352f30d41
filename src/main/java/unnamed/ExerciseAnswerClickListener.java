/*
 * On click, sends an add-exercise request for the exercise's unit with the stored answer count,
 * and first flags the shared ad controller's exercise book for refresh.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;

public final class ExerciseAnswerClickListener implements View.OnClickListener
{
    public final exerType2 exercise;
    public final int answerCount;

    public ExerciseAnswerClickListener(exerType2 exercise, int answerCount) {
        this.exercise = exercise;
        this.answerCount = answerCount;
    }

    @Override
    public void onClick(View view) {
        // A zero or negative count sends no request and leaves the refresh flag unchanged.
        int count = answerCount;
        if (count > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            ApiRequestTask apirequesttask = new ApiRequestTask(exercise.activity);
            // The tag returned by addExercise is stored on the exercise, replacing any earlier
            // tag.
            exercise.requestTag = apirequesttask.addExercise(String.valueOf(132), String.valueOf(count), String.valueOf(exercise.unitInfo._id));
        }
    }
}
