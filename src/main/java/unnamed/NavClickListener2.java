/*
 * Handles the previous and next buttons of an exerType11 exercise and ignores any other view.
 * Previous moves StudyingIndex back one step and re-navigates. Next checks the answers first, then
 * the button label picks between advancing to the next index and opening the finish screen.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class NavClickListener2 implements View.OnClickListener {
    public final exerType11 exercise;

    public NavClickListener2(exerType11 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType11 exercise = this.exercise;

        if (view == exercise.prevButton) {//若是上一题按钮
            // The click sound plays before the page changes.
            exercise.activity.playClickSound();

            BookInfo.UnitInfo unitInfo = exercise.unitInfo;
            int studyIndex = unitInfo.StudyingIndex;
            // The guard keeps the index at 0 or above; at 0 the same exercise is navigated to
            // again.
            if (studyIndex > 0) {
                unitInfo.StudyingIndex = --studyIndex;
            }
            exerType11.navigateToType(exercise, unitInfo.StudyingIndex);
        } else {
            if (view == exercise.nextButton) {
                // The check runs on every next click, before the label decides what follows.
                exerType11.checkAnswers(exercise, false);

                if (exercise.nextButton.getText().equals("继续")) {
                    // The pre-increment stores the advanced index in unitInfo before navigating.
                    exerType11.navigateToType(exercise, ++exercise.unitInfo.StudyingIndex);
                } else {
                    if (exercise.nextButton.getText().equals("结束")) {
                        exercise.activity.navController.navigate(R.id.id_exerfinish);
                    }
                }
                return;
            }
        }
    }
}
