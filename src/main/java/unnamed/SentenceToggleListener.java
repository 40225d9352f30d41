package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

public final class SentenceToggleListener implements View.OnClickListener
{
    public final TextbookMain main;

    public SentenceToggleListener(TextbookMain main)
    {
        this.main = main;
    }

    @Override
    public void onClick(View view)
    {
        // The view tag must hold the Integer position of the sentence in currentSentences.
        int position = (Integer)view.getTag();
        TextData book = main.currentSentences.get(position);
        // Flips the detail flag, then refreshes the whole list so the row redraws.
        book.bShowDetail = !book.bShowDetail;
        main.sentenceAdapter.notifyDataSetChanged();
    }

}
