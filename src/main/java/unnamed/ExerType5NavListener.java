package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The previous and next buttons of the matching exercise. Next marks the current question first
 * when it has not been answered yet, then moves on or, on the last question ("结束"), opens the
 * report.
 */
public final class ExerType5NavListener implements View.OnClickListener {
    public final exerType5 exercise;

    public ExerType5NavListener(exerType5 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType5 exercise = this.exercise;
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        if (view == exercise.prevButton) {
            // The sound plays only for the two buttons.
            exercise.activity.playClickSound();
            // On the first question the index stays 0 and that question is shown again.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType5.navigateToExercise(exercise, unitInfo.StudyingIndex);
        } else if (view == exercise.nextButton) {
            exercise.activity.playClickSound();
            // checkAnswers runs only while score5 is below 0, so a revisited question keeps its
            // first result.
            if (exercise.exerciseData.score5 < 0) {
                exerType5.checkAnswers(exercise);
            }
            // The button text picks the route: "继续" goes on, "结束" opens the report, and any other
            // text does nothing.
            if (exercise.nextButton.getText().equals("继续")) {
                // The pre-increment stores the new index in unitInfo before it is used.
                exerType5.navigateToExercise(exercise, ++unitInfo.StudyingIndex);
            } else if (exercise.nextButton.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
