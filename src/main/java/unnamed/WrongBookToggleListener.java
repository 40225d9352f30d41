package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;

/**
 * Adds the matching exercise to the mistake book, or removes it there (unit -400): request 132
 * with the exercise id and the unit id.
 */
public final class WrongBookToggleListener implements View.OnClickListener {
    public final exerType5 exercise;
    public final int exerciseId;

    public WrongBookToggleListener(exerType5 exercise, int exerciseId) {
        this.exercise = exercise;
        this.exerciseId = exerciseId;
    }

    @Override
    public void onClick(View v) {
        // Ids of 0 or below send nothing.
        if (exerciseId > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            exerType5 exercise = this.exercise;
            // The returned tag is kept so the reply can be matched to this request.
            exercise.requestTag = new ApiRequestTask(exercise.activity).addExercise(String.valueOf(132), String.valueOf(exerciseId), String.valueOf(exercise.unitInfo._id));
        }
    }
}
