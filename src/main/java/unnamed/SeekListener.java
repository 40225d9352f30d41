package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * "Word details" link under a sentence: asks for the word (request 119, bookdata/oneword); the
 * reply opens the word dialog in TextbookMain.handleResult. The link's tag is the word id.
 */
public final class SeekListener implements View.OnClickListener {
    public final TextbookMain main;

    public SeekListener(TextbookMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; an id of 0 or below means no word, so nothing is requested
        // and no sound plays.
        int wordId = (Integer) view.getTag();
        if (wordId <= 0) return;
        main.activity.playClickSound();
        new ApiRequestTask(main.activity).getOneWord(String.valueOf(119), String.valueOf(wordId));
    }
}
