package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The previous and next buttons of the cloze exercise. Next marks the passage first when it has
 * not been answered yet, then moves on or, on the last question ("结束"), opens the report.
 */
public final class ExerType16NavListener implements View.OnClickListener {
    public final exerType16 exercise;

    public ExerType16NavListener(exerType16 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType16 exercise = this.exercise;
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        // The sound plays for any click, before the button is identified.
        exercise.activity.playClickSound();
        if (view == exercise.prevButton) {
            // On the first question the index stays 0 and that question is shown again.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType16.navigateToExerType(exercise, unitInfo.StudyingIndex);
        } else if (view == exercise.nextButton) {
            // Only an unanswered question (score5 below 0) is marked, so a revisited question
            // keeps its first result.
            if (exercise.currentExercise.score5 < 0) {
                exerType16.submitAnswers(exercise, false);
            }
            // The button text picks the route: "继续" goes on, "结束" opens the report, and any other
            // text leaves the screen as it is.
            if (exercise.nextButton.getText().equals("继续")) {
                // The pre-increment stores the new index in unitInfo before it is used.
                exerType16.navigateToExerType(exercise, ++unitInfo.StudyingIndex);
            } else if (exercise.nextButton.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
