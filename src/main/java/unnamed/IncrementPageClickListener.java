/*
 * Advances the current unit's studying page on click and fetches that page when it is in range.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class IncrementPageClickListener implements View.OnClickListener
{
    public final WordBook wordBook;

    public IncrementPageClickListener(WordBook wordBook) {
        this.wordBook = wordBook;
    }

    @Override
    public void onClick(View view) {
        BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
        // The increment is not undone when the check fails, so clicking past the last page still
        // raises StudyingPage.
        unitInfo.StudyingPage++;
        if (unitInfo.StudyingPage <= WordBook.pageCount(unitInfo.wordcount)) {
            wordBook.fetchPage();
        }
    }
}
