package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType7;

/**
 * Shows the tip stored in the clicked view's tag, only while the prompt text is still displayed,
 * and restarts the countdown that puts the prompt back.
 */
public final class TipClickListener implements View.OnClickListener {
    public final exerType7 exercise;

    public TipClickListener(exerType7 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType7 exercise = this.exercise;
        // The tip replaces the text only while it still reads the prompt 点击提示, so tapping again
        // while a tip is shown does nothing.
        if (exercise.tipsView.getText().equals("点击提示")) {
            exercise.tipsView.setText((String) view.getTag());
            if (exercise.actionTimer != null) {
                // Cancel then start makes the countdown run its full length again; with no timer
                // the tip just stays.
                exercise.actionTimer.cancel();
                exercise.actionTimer.start();
            }
        }
    }
}
