package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The previous and next buttons of the sorting exercise. Next marks the current question first
 * when it has not been answered yet, then moves on or, on the last question ("结束"), opens the
 * report.
 */
public final class ExerType3NavListener implements View.OnClickListener {
    public final exerType3 exercise;

    public ExerType3NavListener(exerType3 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType3 exercise = this.exercise;
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        if (view == exercise.prevButton) {
            // The sound plays only for the two buttons; any other view gets no sound and no
            // action.
            exercise.activity.playClickSound();
            // On the first question the index stays 0 and that question is shown again.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType3.navigateByType(exercise, unitInfo.StudyingIndex);
        } else if (view == exercise.nextButton) {
            exercise.activity.playClickSound();
            // checkAnswer runs only while score5 is below 0, so going back and pressing next again
            // keeps the first result.
            if (exercise.currentExercise.score5 < 0) {
                exerType3.checkAnswer(exercise);
            }
            // The button text picks the route: "继续" goes on, "结束" opens the report, and any other
            // text does nothing.
            if (exercise.nextButton.getText().equals("继续")) {
                // The pre-increment stores the new index in unitInfo before the next screen is
                // chosen.
                exerType3.navigateByType(exercise, ++unitInfo.StudyingIndex);
            } else if (exercise.nextButton.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
