package unnamed;

import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordList;

/**
 * A mode button of the word list: 0 word study (WordMain), 1 follow-reading (WordRead), 3
 * read-aloud (WordMain in mode 3); dictation (2) is DictationClickListener. The first click sets the
 * mode and highlights its button. A click when the mode is already set opens it at the first word.
 */
public final class StudyClickListener implements View.OnClickListener {
    public final WordList wordList;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final int mode;

    public StudyClickListener(WordList wordList, Button button, Button button2, Button button3, Button button4, int mode) {
        this.wordList = wordList;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // m_Studystate lives in the shared config, not in this screen. A mode chosen earlier still
        // counts, so the first click may open the page at once.
        if (MainApp.appConfig.m_Studystate == mode) {
            WordList.openWordPage(this.wordList, 0);
            return;
        }
        MainApp.appConfig.m_Studystate = mode;
        // All four buttons are repainted each time. The one matching the mode gets the primary
        // background, and the others go back to the accent background.
        this.firstButton.setBackgroundResource(mode == 0 ? R.drawable.ic_button_primary : R.drawable.ic_button_accent);
        this.secondButton.setBackgroundResource(mode == 1 ? R.drawable.ic_button_primary : R.drawable.ic_button_accent);
        this.thirdButton.setBackgroundResource(mode == 2 ? R.drawable.ic_button_primary : R.drawable.ic_button_accent);
        this.fourthButton.setBackgroundResource(mode == 3 ? R.drawable.ic_button_primary : R.drawable.ic_button_accent);
    }
}
