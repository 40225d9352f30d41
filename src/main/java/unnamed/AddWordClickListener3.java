package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordMain;

/**
 * The word card's word book button. The stand-in and the page tell adding from removing by the
 * unit id: the word book unit (-100) removes the word. Word ids of zero or below send no request.
 */
public final class AddWordClickListener3 implements View.OnClickListener {
    public final WordMain wordMain;

    public AddWordClickListener3(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public void onClick(View v) {
        WordMain main = this.wordMain;
        // Ids of zero or below keep the earlier pending tag.
        if (main.currentWord.wordid > 0) {
            // The kept tag lets the page answer only this request's reply.
            main.pendingRequestTag = new ApiRequestTask(main.activity).addWord("72", "0", String.valueOf(main.currentWord.wordid),
                    String.valueOf(main.unitInfo._id), String.valueOf(MainApp.adController.m_BookID));
        }
    }
}
