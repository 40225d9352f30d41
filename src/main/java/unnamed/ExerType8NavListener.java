package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * The previous and next buttons of the speech exercise. Next sends the score of a recording that
 * has been scored and not sent yet, then moves on or, on the last question ("结束"), opens the
 * report.
 */
public final class ExerType8NavListener implements View.OnClickListener {
    public final exerType8 exercise;

    public ExerType8NavListener(exerType8 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType8 exercise = this.exercise;
        BookInfo.UnitInfo unitInfo = exercise.currentUnit;
        // The sound plays for any click, before the button is identified.
        exercise.activity.playClickSound();
        if (view == exercise.btPre) {
            // On the first question the index stays 0 and that question is shown again.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType8.navigateToExercise(exercise, unitInfo.StudyingIndex);
        } else if (view == exercise.btNxt) {
            ExerData item = exercise.currentItem;
            // Only a scored recording that has not been sent is submitted. A question with no
            // recording moves on without a request, and submited prevents a second send when the
            // question is revisited.
            if (item.score5 >= 0 && !item.submited) {
                // Only a unit with a positive _id sends request 130, with both score5 and
                // score100; other units only set submited.
                if (unitInfo._id > 0) {
                    unitInfo.dataupdated = true;
                    new ApiRequestTask(exercise.activity).submitExercise(String.valueOf(130), String.valueOf(item.index), String.valueOf(item._id), String.valueOf(item.score5), String.valueOf(item.score100), item.useranswer);
                }
                item.submited = true;
            }
            // The button text picks the route: "继续" goes on, "结束" opens the report, and any other
            // text does nothing.
            if (exercise.btNxt.getText().equals("继续")) {
                exerType8.navigateToExercise(exercise, ++unitInfo.StudyingIndex);
            } else if (exercise.btNxt.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
