package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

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
        BookItem book = (BookItem)main.currentSentences.get(position);
        // Flips the finished flag, then refreshes the whole list so the row redraws.
        book.finished = !book.finished;
        main.sentenceAdapter.notifyDataSetChanged();
    }

}
