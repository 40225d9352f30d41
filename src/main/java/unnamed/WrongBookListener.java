package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;

/**
 * Adds the speech exercise to the mistake book, or removes it there (unit -400): request 132
 * with the exercise id and the unit id.
 */
public final class WrongBookListener implements View.OnClickListener {
    public final exerType8 exercise;
    public final int exerciseId;

    public WrongBookListener(exerType8 exercise, int exerciseId) {
        this.exercise = exercise;
        this.exerciseId = exerciseId;
    }

    @Override
    public void onClick(View v) {
        // Ids of 0 or below send nothing.
        if (exerciseId > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            exerType8 exercise = this.exercise;
            // The returned tag is kept so the reply can be matched to this request.
            exercise.rqTag4Update = new ApiRequestTask(exercise.activity).addExercise(String.valueOf(132), String.valueOf(exerciseId), String.valueOf(exercise.currentUnit._id));
        }
    }
}
