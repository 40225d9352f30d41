/*
 * Click handler that navigates the exerType6 exercise's activity to the exercise-finish
 * destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;

public final class ExerciseFinishClickListener4 implements View.OnClickListener {

    public final exerType6 exercise;

    public ExerciseFinishClickListener4(exerType6 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked first, so every click navigates.
        exercise.activity.navController.navigate(R.id.id_exerfinish);
    }
}
