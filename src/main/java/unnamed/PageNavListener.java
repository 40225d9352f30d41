/*
 * Handles the previous and next buttons of an exercise page by moving the unit's StudyingIndex and
 * reopening an exercise or leaving.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class PageNavListener implements View.OnClickListener {
    public final exerType7 exercise;

    public PageNavListener(exerType7 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        exerType7 host = this.exercise;
        View prevBtn = host.prevButton;
        BookInfo.UnitInfo info = host.unitInfo;
        if (v == prevBtn) {
            host.activity.playClickSound();
            int idx = info.StudyingIndex;
            // The index stops at 0, so pressing previous on the first exercise reopens that same
            // exercise.
            if (idx > 0) {
                info.StudyingIndex = idx - 1;
            }
            exerType7.openExercise(host, info.StudyingIndex);
        } else if (v == host.nextButton) {
            // The answer is checked first. Then the button label picks the action: "继续" opens the
            // next exercise, "结束" goes to the finish screen, and any other label does nothing
            // more.
            exerType7.checkAnswer(host, false);
            CharSequence text = host.nextButton.getText();
            if (text.equals("继续")) {
                int newIdx = host.unitInfo.StudyingIndex + 1;
                host.unitInfo.StudyingIndex = newIdx;
                exerType7.openExercise(host, newIdx);
            } else if (text.equals("结束")) {
                host.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
