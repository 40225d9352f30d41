package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The start screen's check button: shows the report of the last exercise of the unit (the list
 * loaded by request 127) without starting it again.
 */
public final class ExerStartCheckListener implements View.OnClickListener {
    public final exerStart screen;

    public ExerStartCheckListener(exerStart screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        exerStart start = this.screen;
        // Nothing happens until the list has loaded, or when it is empty.
        if (start.exerListLoaded) {
            BookInfo.UnitInfo info = start.unitInfo;
            if (info.m_exerlist != null && info.m_exerlist.size() > 0) {
                start.activity.playClickSound();
                // State 1 marks the list as done, so the report does not submit it again.
                info.StudyingIndex = 0;
                info.m_Exerstate = 1;
                // Nothing is cleared here, so the report reads the answers and scores already
                // stored in the list.
                start.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
