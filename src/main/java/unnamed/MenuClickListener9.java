/*
 * Opens the read-settings dialog from the word list screen, but only when no popup window is
 * showing and the ad controller has a current unit.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordList;

public final class MenuClickListener9 implements View.OnClickListener {
    public final WordList wordList;

    public MenuClickListener9(WordList wordList) {
        this.wordList = wordList;
    }

    @Override
    public void onClick(final View view) {
        WordList wordList = this.wordList;
        if (wordList.popupWindow == null && MainApp.adController.m_CurrentUnit != null) {
            wordList.activity.playClickSound();
            // Each accepted click builds a new ReadSettings dialog on the word list's activity.
            new ReadSettings(wordList.activity).show();
        }
    }
}
