/*
 * Restarts a unit's exercises on click. Once the list has loaded and holds items, every item's
 * scores and answer are cleared and the unit's index and state return to 0. A new start time is
 * recorded, and exerStart.navigateByType picks the next screen.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.Date;

public final class ExerciseRestartListener implements View.OnClickListener {

    public final exerStart screen;

    public ExerciseRestartListener(exerStart screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        exerStart start = this.screen;
        // Before exerListLoaded is set a click does nothing at all; an empty list still plays the
        // sound but resets nothing.
        if (start.exerListLoaded) {
            start.activity.playClickSound();
            BookInfo.UnitInfo info = start.unitInfo;
            int size = info.m_exerlist.size();
            if (size > 0) {
                // Clear every answer before starting over.
                for (int i = 0; i < size; i++) {
                    ExerData item = info.m_exerlist.get(i);
                    // Every item gets -1 for both scores and an empty answer.
                    item.score5 = -1;
                    item.useranswer = "";
                    item.score100 = -1;
                }
                info.StudyingIndex = 0;
                info.m_Exerstate = 0;
                info.m_ExerStarttime = new Date();
                exerStart.navigateByType(start);
            }
        }
    }
}
