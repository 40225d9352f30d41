/*
 * Handles a click by sending a chosen score for an exercise unit through an API request, and keeps
 * the returned tag on the exercise.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType14;

public final class ExerciseScoreClick implements View.OnClickListener {
    public final exerType14 exercise;
    public final int score;

    public ExerciseScoreClick(exerType14 scorestar, int requestScore) {
        this.exercise = scorestar;
        this.score = requestScore;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A score of zero or below sends no request, leaves requestTag unchanged and does not set
        // the refresh flag.
        if (this.score > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            Object executor = ApiRequestTask.singleThreadExecutor;
            // Sends three strings: the constant 132, the score, and the unit id.
            this.exercise.requestTag = new ApiRequestTask(this.exercise.activity).addExercise(String.valueOf(132), String.valueOf(this.score), String.valueOf(this.exercise.unitInfo._id));
        }
    }
}
