package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerBook;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.Date;

/**
 * The mistake book's start button: practises the kept exercises again from the first one, with
 * their earlier answers cleared.
 */
public final class ExerBookStartListener implements View.OnClickListener {
    public final exerBook book;

    public ExerBookStartListener(exerBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        exerBook book = this.book;
        // Nothing happens until the book has loaded, or when it is empty.
        if (book.dataLoaded) {
            BookInfo.UnitInfo info = book.unitInfo;
            int size = info.m_exerlist == null ? 0 : info.m_exerlist.size();
            if (size > 0) {
                book.activity.playClickSound();
                // Setting score5 back to -1 marks each question as unanswered, so the next buttons
                // score it and send it again.
                for (int i = 0; i < size; i++) {
                    ExerData item = info.m_exerlist.get(i);
                    item.score5 = -1;
                    item.useranswer = "";
                    item.score100 = -1;
                }
                info.StudyingIndex = 0;
                // State 0 marks the run as in progress, so the back arrow returns to the book or
                // start screen rather than the report.
                info.m_Exerstate = 0;
                info.m_ExerStarttime = new Date();
                // The first question's qtype picks which exercise screen opens.
                exerType15.navigateByType(book.activity, info.m_exerlist.get(0).qtype);
            }
        }
    }
}
