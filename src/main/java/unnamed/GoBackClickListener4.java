/*
 * Click handler that ignores which view was clicked and asks the exercise's activity's navigation
 * controller to navigate to the R.id.id_exerfinish destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;

public final class GoBackClickListener4 implements View.OnClickListener {
    public final exerType15 exercise;

    public GoBackClickListener4(exerType15 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        this.exercise.activity.navController.navigate(R.id.id_exerfinish);
    }
}
