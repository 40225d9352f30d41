/*
 * Handles the previous and next buttons of an exerType15 screen by moving the unit's studying
 * index and navigating.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class PrevNextClickListener2 implements View.OnClickListener {
    public final exerType15 exercise;

    public PrevNextClickListener2(exerType15 extype15) {
        this.exercise = extype15;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        exerType15 extype15 = this.exercise;
        if (view == extype15.prevButton) {
            extype15.activity.playClickSound();
            BookInfo.UnitInfo bookInfo$UnitInfo = extype15.unitInfo;
            // The index stops at 0, and navigation still reruns for index 0 when it is already
            // there.
            if (bookInfo$UnitInfo.StudyingIndex > 0) {
                bookInfo$UnitInfo.StudyingIndex--;
            }
            exerType15.navigateToExercise(extype15, bookInfo$UnitInfo.StudyingIndex);
        } else if (view == extype15.nextButton) {
            // Results are refreshed before the button label is read; the next button plays no
            // click sound.
            exerType15.refreshResults(extype15, false);
            // The label 继续 advances the index and shows that exercise, 结束 opens the finish screen,
            // and any other label does nothing.
            if (!extype15.nextButton.getText().equals("继续")) {
                if (!extype15.nextButton.getText().equals("结束")) {
                    return;
                }
                extype15.activity.navController.navigate(R.id.id_exerfinish);
                return;
            }
            exerType15.navigateToExercise(extype15, ++extype15.unitInfo.StudyingIndex);
        }
    }
}
