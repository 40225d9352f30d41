/*
 * Click listener that plays WordMain's click sound and opens one of two destinations, chosen by
 * the current unit's id.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordMain;

public final class WordClickListener implements View.OnClickListener {
    public final WordMain wordMain;

    public WordClickListener(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public final void onClick(View v) {
        wordMain.activity.playClickSound();
        // An _id of exactly -100 opens id_wordbook; any other id, such as 3, opens id_wordlist.
        if (wordMain.unitInfo._id == -100) {
            wordMain.activity.navController.navigate(R.id.id_wordbook);
        } else {
            wordMain.activity.navController.navigate(R.id.id_wordlist);
        }
    }
}
