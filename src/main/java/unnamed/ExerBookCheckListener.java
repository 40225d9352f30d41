package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerBook;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * The mistake book's check button: shows the report of the kept exercises with their last
 * answers, without starting them again.
 */
public final class ExerBookCheckListener implements View.OnClickListener {
    public final exerBook book;

    public ExerBookCheckListener(exerBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        exerBook book = this.book;
        // Nothing happens until the book has loaded, or when it is empty.
        if (book.dataLoaded) {
            BookInfo.UnitInfo info = book.unitInfo;
            if (info.m_exerlist != null && info.m_exerlist.size() > 0) {
                book.activity.playClickSound();
                // Answers are kept here, unlike the start button; state 1 marks the list as
                // finished, so the back arrow also leads to the report.
                info.StudyingIndex = 0;
                info.m_Exerstate = 1;
                book.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
