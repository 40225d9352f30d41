/*
 * Handles the exercise report's back and retry buttons. Back picks its target from the unit id.
 * Retry first resets every exercise's answer fields and the unit's progress, then opens exercise
 * 0, so the first screen reads cleared state.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerFinish;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.Date;

/**
 * The report's two buttons: "返回" goes back to the mistake book or the start screen, "重来" clears
 * every answer and starts the same exercises again from the first one.
 */
public final class PageNavClickListener implements View.OnClickListener {
    public final exerFinish finish;

    public PageNavClickListener(exerFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View view) {
        exerFinish finish = this.finish;
        finish.activity.playClickSound();
        BookInfo.UnitInfo info = finish.unitInfo;
        if (view == finish.prevButton) {
            // Only unit id -400 goes back to the mistake book; every other id goes to the start
            // screen.
            if (info._id == -400) {
                finish.activity.navController.navigate(R.id.id_exerbook);
            } else {
                finish.activity.navController.navigate(R.id.id_exerstart);
            }
        } else if (view == finish.nextButton) {
            int size = info.m_exerlist.size();
            for (int i = 0; i < size; i++) {
                ExerData item = info.m_exerlist.get(i);
                // Both scores go back to -1, the unanswered mark that PageClickListener checks
                // with score5 < 0.
                item.score5 = -1;
                item.useranswer = "";
                item.score100 = -1;
                item.submited = false;
            }
            info.StudyingIndex = 0;
            info.m_Exerstate = 0;
            // The timer restarts from this click.
            info.m_ExerStarttime = new Date();
            exerFinish.navigateToExercise(finish, 0);
        }
    }
}
