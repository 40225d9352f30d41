package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The fill-in exercise (types 11 and 13)'s back arrow: while the exercise runs (state 0) back to the mistake
 * book (unit -400) or the start screen, once finished to the report.
 */
public final class BackClickListener9 implements View.OnClickListener {
    public final exerType11 exercise;

    public BackClickListener9(exerType11 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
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
