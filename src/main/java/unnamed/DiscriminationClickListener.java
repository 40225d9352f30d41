package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordMain;

/**
 * "(查看辨析)" after the synonyms asks for the word's synonym discrimination entry (reply 73: the
 * text and the word, shown in a dialog by WordMain.handleResult).
 */
public final class DiscriminationClickListener implements View.OnClickListener {
    public final WordMain wordMain;

    public DiscriminationClickListener(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public void onClick(View v) {
        wordMain.activity.playClickSound();
        // Code 73 and similar_id go as strings. The reply arrives later, in handleResult.
        new ApiRequestTask(wordMain.activity).getOneWord(String.valueOf(73), String.valueOf(wordMain.currentWord.similar_id));
    }
}
