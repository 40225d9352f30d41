/*
 * Click handler for the word list that plays the activity's click sound and navigates to the
 * word-unit destination, unless a popup window is open.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordList;

public final class BackClickListener7 implements View.OnClickListener {
    public final WordList wordList;

    public BackClickListener7(WordList fragment) {
        this.wordList = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainFragment fragment = this.wordList;
        // An open popup takes the click, so the handler neither plays the sound nor navigates.
        if (fragment.popupWindow != null) {
            return;
        }
        fragment.activity.playClickSound();
        fragment.activity.navController.navigate(R.id.id_wordunit);
    }
}
