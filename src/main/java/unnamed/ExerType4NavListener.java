/*
 * Moves through the unit's listening choice questions by StudyingIndex. Next scores and records
 * the current pick once, then either loads the following question or opens the report.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * The previous and next buttons of the listening choice exercise. Next scores the first answer
 * the same way as the choice exercise (type 1): up to 40 points for picks without a wrong one
 * and 60 when the last pick is the key, turned into stars; no pick gives -1.
 */
public final class ExerType4NavListener implements View.OnClickListener {
    public final exerType4 exercise;

    public ExerType4NavListener(exerType4 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType4 exercise = this.exercise;
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        if (view == exercise.prevButton) {
            exercise.activity.playClickSound();
            // The index never drops below 0, so previous on the first question just reloads it.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType4.navigateToExerType(exercise, unitInfo.StudyingIndex);
        } else if (view == exercise.nextButton) {
            int score;
            if (exercise.selectedIndex >= 0) {
                String correctAnswer = exercise.currentExercise.answer;
                // Example: stepCount 4 and clickCount 1 give (4 - 1) * 40 / 4 = 30; if
                // selectedIndex matches the key, 60 is added, so 90 goes to toScore.
                double keyScore = !TextUtils.isEmpty(correctAnswer) && correctAnswer.equals(String.valueOf(exercise.selectedIndex)) ? 60 : 0;
                score = BitmapUtils.toScore((exercise.stepCount - exercise.clickCount) * 40.0 / exercise.stepCount + keyScore);
            } else {
                score = -1;
            }
            exercise.activity.playClickSound();
            ExerData itemData = exercise.currentExercise;
            // Only an unscored question takes the result. A question scored once keeps its first
            // answer on later visits. One left at -1 (no pick) can still be scored on a later
            // visit.
            if (itemData.score5 < 0) {
                itemData.score5 = score;
                itemData.useranswer = String.valueOf(exercise.selectedIndex);
                // Only units with a positive id are sent to the server and flagged as changed.
                // Units with other ids, such as the mistake book's -400, keep the result locally.
                if (unitInfo._id > 0) {
                    unitInfo.dataupdated = true;
                    new ApiRequestTask(exercise.activity).submitExercise(String.valueOf(130), String.valueOf(itemData.index), String.valueOf(itemData._id), String.valueOf(itemData.score5), "0", itemData.useranswer);
                }
                // Marked as submitted whether or not a request was sent.
                itemData.submited = true;
            }
            // The button's text decides the step: "继续" advances, "结束" opens the report, and any
            // other text leaves the screen as it is after scoring.
            if (exercise.nextButton.getText().equals("继续")) {
                exerType4.navigateToExerType(exercise, ++unitInfo.StudyingIndex);
            } else if (exercise.nextButton.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
