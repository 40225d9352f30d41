/*
 * Click listener that sends an addWord request through ApiRequestTask for the WordRead screen's
 * current word and keeps the returned value in pendingRequestTag.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordRead;

public final class WordReadClickListener2 implements View.OnClickListener {
    public final WordRead wordRead;

    public WordReadClickListener2(WordRead wordRead) {
        this.wordRead = wordRead;
    }

    @Override public void onClick(View v) {
        WordRead read = this.wordRead;
        // A word id of 0 or less sends nothing and leaves pendingRequestTag unchanged.
        if (read.currentWord.wordid > 0) {
            read.pendingRequestTag = new ApiRequestTask(read.activity).addWord("72", "0", String.valueOf(read.currentWord.wordid), String.valueOf(read.unitInfo._id), String.valueOf(MainApp.adController.m_BookID));
        }
    }
}
