package unnamed;

import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordList;

/**
 * The first click sets value 1 and highlights the second button. A click when the value is already
 * 1 opens follow-reading (WordRead) at the first word.
 */
public final class FollowClickListener implements View.OnClickListener {
    public final WordList wordList;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;

    public FollowClickListener(WordList wordList, Button button, Button button2, Button button3, Button button4) {
        this.wordList = wordList;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
    }

    @Override
    public void onClick(View view) {
        if (MainApp.appConfig.m_Studystate == 1) {
            WordList.openWordPage(this.wordList, 0);
            return;
        }
        MainApp.appConfig.m_Studystate = 1;
        this.firstButton.setBackgroundResource(R.drawable.ic_button_accent);
        this.secondButton.setBackgroundResource(R.drawable.ic_button_primary);
        this.thirdButton.setBackgroundResource(R.drawable.ic_button_accent);
        this.fourthButton.setBackgroundResource(R.drawable.ic_button_accent);
    }
}
