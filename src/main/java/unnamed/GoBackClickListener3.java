/*
 * On tap, navigates from the type-9 exercise screen to the exercise-finish destination using the
 * activity's NavController.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;

public final class GoBackClickListener3 implements View.OnClickListener {
    public final exerType9 exercise;
    public GoBackClickListener3(exerType9 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        this.exercise.activity.navController.navigate(R.id.id_exerfinish);
    }
}
