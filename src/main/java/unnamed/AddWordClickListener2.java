package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

/**
 * The dictionary's "加入单词本" button: sends the word shown to the word book (reply 72). The
 * button is shown only for a result whose canAdd (the word's id in the word list) is above 0.
 */
public final class AddWordClickListener2 implements View.OnClickListener {
    public final Dictionary dictionary;

    public AddWordClickListener2(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // Reads the last query result kept on adController, not a field of this dictionary.
        Dictionary.WordEntry result = MainApp.adController.m_QueryWord;
        // A tap before any result, or on a word that cannot be added, sends nothing.
        if (result == null || result.canAdd <= 0) {
            return;
        }
        dictionary.activity.playClickSound();
        // Unit id 0, since a dictionary word belongs to no unit; no tag is kept for the reply.
        new ApiRequestTask(dictionary.activity).addWord("72", "0", String.valueOf(result.canAdd),
                "0", String.valueOf(MainApp.adController.m_BookID));
    }
}
