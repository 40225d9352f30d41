package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordRead;

/**
 * The reading page's back arrow: the word book unit (_id -100) returns to the word book, any other
 * unit to its word list.
 */
public final class WordReadBackListener implements View.OnClickListener {
    public final WordRead wordRead;

    public WordReadBackListener(WordRead wordRead) {
        this.wordRead = wordRead;
    }

    @Override
    public final void onClick(View v) {
        wordRead.activity.playClickSound();
        // Any other id, negative ones included, goes to the word list.
        if (wordRead.unitInfo._id == -100) {
            wordRead.activity.navController.navigate(R.id.id_wordbook);
        } else {
            wordRead.activity.navController.navigate(R.id.id_wordlist);
        }
    }
}
