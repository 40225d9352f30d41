/*
 * Click listener that plays the click sound of a TextbookMain's activity, then passes that
 * TextbookMain to the static showNextSection.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

public final class TextbookClickListener implements View.OnClickListener {
    public final TextbookMain textbookMain;

    public TextbookClickListener(TextbookMain textbookMain) {
        this.textbookMain = textbookMain;
    }

    @Override
    public final void onClick(View v) {
        textbookMain.activity.playClickSound();
        TextbookMain.showNextSection(textbookMain);
    }
}
