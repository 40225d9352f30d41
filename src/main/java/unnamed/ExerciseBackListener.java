package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The back arrow of an exercise question screen (types 1, 3, 4, 7, 8 and 14), the same routing as
 * the other types' own back listeners: while the exercise is running (state 0) it returns to the
 * mistake book (unit -400) or the start screen, once finished to the report.
 */
public final class ExerciseBackListener implements View.OnClickListener {
    public final MainFragment fragment;

    public ExerciseBackListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.playClickSound();
        // The unit comes from the app-wide controller, so it must be set before any question
        // screen opens.
        BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
        // Any state other than 0 goes to the report.
        if (unitInfo.m_Exerstate == 0) {
            // -400 marks the mistake book's unit.
            if (unitInfo._id == -400) {
                fragment.activity.navController.navigate(R.id.id_exerbook);
            } else {
                fragment.activity.navController.navigate(R.id.id_exerstart);
            }
        } else {
            fragment.activity.navController.navigate(R.id.id_exerfinish);
        }
    }
}
