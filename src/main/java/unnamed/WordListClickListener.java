/*
 * Click listener that opens the book's first word through WordBook.openWord(book, 0). It does so
 * only when the current unit's word list on MainApp's adController is non-null and non-empty.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.userdata.WordData;

import java.util.ArrayList;

public final class WordListClickListener implements View.OnClickListener {
    public final WordBook book;

    public WordListClickListener(WordBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        ArrayList<WordData> wordlist = MainApp.adController.m_CurrentUnit.m_wordlist;
        if (wordlist == null || wordlist.size() <= 0) {
            return;
        }
        WordBook.openWord(book, 0);
    }
}
