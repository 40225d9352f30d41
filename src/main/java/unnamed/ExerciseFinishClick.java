/*
 * Handles a click by telling the owning exercise activity's navigation controller to go to the
 * id_exerfinish destination, with no arguments.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;

public final class ExerciseFinishClick implements View.OnClickListener {
    public final exerType3 owner;

    public ExerciseFinishClick(exerType3 exerfinish) {
        this.owner = exerfinish;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.activity.navController.navigate(R.id.id_exerfinish);
    }
}
