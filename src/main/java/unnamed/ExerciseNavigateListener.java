/*
 * Plays the click sound, then navigates by the unit's exercise state: m_Exerstate 0 goes to
 * id_exerstart, or to id_exerbook when the unit's _id is -400, and any other state goes to
 * id_exerfinish.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class ExerciseNavigateListener implements View.OnClickListener {

    public final exerType16 exercise;

    public ExerciseNavigateListener(exerType16 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType16 exercise = this.exercise;
        exercise.activity.playClickSound();
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        if (unitInfo.m_Exerstate == 0) {
            if (unitInfo._id == -400) {
                exercise.activity.navController.navigate(R.id.id_exerbook);
            } else {
                exercise.activity.navController.navigate(R.id.id_exerstart);
            }
        } else {
            exercise.activity.navController.navigate(R.id.id_exerfinish);
        }
    }
}
