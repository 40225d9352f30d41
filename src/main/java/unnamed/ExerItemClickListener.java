/*
 * Click handler for finished-exercise items: plays the click sound, reads the item index from the
 * clicked view's Integer tag, stores it as StudyingIndex and navigates to that exercise.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerFinish;

public final class ExerItemClickListener implements View.OnClickListener {
    public final exerFinish fragment;

    public ExerItemClickListener(exerFinish exerfinish) {
        this.fragment = exerfinish;
    }

    @Override
    public void onClick(View view) {
        exerFinish exerfinish = this.fragment;
        exerfinish.activity.playClickSound();
        int intValue = ((Integer) view.getTag()).intValue();
        exerfinish.unitInfo.StudyingIndex = intValue;
        exerFinish.navigateToExercise(exerfinish, intValue);
    }
}
