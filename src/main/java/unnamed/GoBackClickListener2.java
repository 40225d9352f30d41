package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;

/**
 * Jumps from the matching exercise to the report, shown once the exercise has been finished.
 */
public final class GoBackClickListener2 implements View.OnClickListener {
    public final exerType5 exercise;

    public GoBackClickListener2(exerType5 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        // Same report destination as GoBackClickListener, reached through exerType5's own activity
        // field.
        exercise.activity.navController.navigate(R.id.id_exerfinish);
    }
}
