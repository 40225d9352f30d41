/*
 * Moves from the exercise start screen to the exercise unit destination and plays the click sound
 * first. Clicks are dropped while the fragment has a popup window open.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;

public final class ExerciseStartClickListener2 implements View.OnClickListener {
    public final exerStart exercise;

    public ExerciseStartClickListener2(exerStart exerStart) {
        this.exercise = exerStart;
    }

    @Override
    public void onClick(View view) {
        // exerStart is used through its MainFragment type, which supplies both the popup field and
        // the activity.
        MainFragment mainFragment = this.exercise;
        if (mainFragment.popupWindow != null) {
            return;
        }
        // The click sound plays before navigating to the exercise unit screen.
        mainFragment.activity.playClickSound();
        mainFragment.activity.navController.navigate(R.id.id_exerciseunit);
    }
}
