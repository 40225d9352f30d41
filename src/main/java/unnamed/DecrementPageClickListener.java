/*
 * Previous-page button of a WordBook: each click moves the shared current unit's StudyingPage back
 * by one and has the book fetch that page.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class DecrementPageClickListener implements View.OnClickListener
{
    public final WordBook wordBook;

    public DecrementPageClickListener(WordBook wordBook) {
        this.wordBook = wordBook;
    }

    @Override
    public void onClick(View view) {
        // The unit object is shared through MainApp.adController, so the decrement is visible to
        // every reader of m_CurrentUnit.
        BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
        // Pages are numbered from 1, so page 1 has no previous page to show.
        if (unitInfo.StudyingPage > 1) {
            unitInfo.StudyingPage--;
            wordBook.fetchPage();
        }
    }
}
