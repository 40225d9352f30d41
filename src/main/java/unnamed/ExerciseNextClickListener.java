/*
 * Handles the previous and next buttons of an exerType2 page. Previous steps the unit's
 * StudyingIndex back, never below zero, and navigates there. Next scores the current exercise once
 * and submits it when the unit has a positive id, then advances or opens the finish screen,
 * depending on the button label.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;

public final class ExerciseNextClickListener implements View.OnClickListener {
    public final exerType2 exercise;

    public ExerciseNextClickListener(exerType2 exerType2) {
        this.exercise = exerType2;
    }

    @Override
    public void onClick(View v) {
        int score;
        if (v == this.exercise.prevButton) {
            this.exercise.activity.playClickSound();
            if (this.exercise.unitInfo.StudyingIndex > 0) {
                this.exercise.unitInfo.StudyingIndex = this.exercise.unitInfo.StudyingIndex - 1;
            }
            exerType2.navigateToExercise(this.exercise, this.exercise.unitInfo.StudyingIndex);
        } else if (v == this.exercise.nextButton) {
            if (this.exercise.correctIndex >= 0) {
                // Up to 40 points reward few clicks and 60 more a match between correctIndex and
                // the answer's part before "^"; selectedIndex 4, clickCount 1 and a match give 3 *
                // 40 / 4 + 60 = 90 before BitmapUtils.toScore.
                score = BitmapUtils.toScore((this.exercise.selectedIndex - this.exercise.clickCount) * 40.0 / this.exercise.selectedIndex + (Integer.parseInt(this.exercise.currentExercise.answer != null ? this.exercise.currentExercise.answer.substring(0, this.exercise.currentExercise.answer.indexOf("^")) : "-1") == this.exercise.correctIndex ? 60 : 0));
            } else {
                // -1 stands for no choice made.
                score = -1;
            }
            this.exercise.activity.playClickSound();
            // A negative score5 means not yet scored, so each exercise is scored and submitted
            // only once.
            if (this.exercise.currentExercise.score5 < 0) {
                this.exercise.currentExercise.score5 = score;
                this.exercise.currentExercise.useranswer = String.valueOf(this.exercise.correctIndex);
                if (this.exercise.unitInfo._id > 0) {
                    this.exercise.unitInfo.dataupdated = true;
                    new ApiRequestTask(this.exercise.activity).submitExercise(String.valueOf(130), String.valueOf(this.exercise.currentExercise.index), String.valueOf(this.exercise.currentExercise._id), String.valueOf(this.exercise.currentExercise.score5), "0", this.exercise.currentExercise.useranswer);
                }
                this.exercise.currentExercise.submited = true;
            }
            // Any label other than "继续" or "结束" leaves the page where it is.
            if (this.exercise.nextButton.getText().equals("继续")) {
                exerType2.navigateToExercise(this.exercise, ++this.exercise.unitInfo.StudyingIndex);
            } else if (this.exercise.nextButton.getText().equals("结束")) {
                this.exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
