package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordMain;

/**
 * One "(点击查看)" line of the word group: remembers which group was clicked and asks for the word
 * group entry (reply 74, whose "##" parts WordMain.handleResult picks by wordIndex).
 */
public final class SynonymClickListener implements View.OnClickListener {
    public final WordMain wordMain;
    public final int index;

    public SynonymClickListener(WordMain wordMain, int index) {
        this.wordMain = wordMain;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        wordMain.activity.playClickSound();
        // wordIndex is set before the request goes out. handleResult then uses it to pick this
        // group's part of the reply.
        wordMain.wordIndex = index;
        new ApiRequestTask(wordMain.activity).getOneWord(String.valueOf(74), String.valueOf(wordMain.currentWord.wordgroup_id));
    }
}
