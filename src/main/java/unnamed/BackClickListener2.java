package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The hint fill-in exercise's back arrow: while the exercise runs (state 0) back to the mistake
 * book (unit -400) or the start screen, once finished to the report.
 */
public final class BackClickListener2 implements View.OnClickListener {
    public final exerType9 exercise;

    public BackClickListener2(exerType9 exercise) {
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
