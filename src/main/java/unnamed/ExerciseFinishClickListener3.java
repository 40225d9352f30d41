/*
 * Click handler that moves the activity held by the given exercise object to the exercise-finish
 * destination, with no other work or checks.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;

public final class ExerciseFinishClickListener3 implements View.OnClickListener {
    public final exerType8 type;

    public ExerciseFinishClickListener3(exerType8 type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        type.activity.navController.navigate(R.id.id_exerfinish);
    }
}
