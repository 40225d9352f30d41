package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * Next button of the textbook and follow-reading screens: plays the sentence after the current
 * one (the first one when none has played yet).
 */
public final class NextClickListener implements View.OnClickListener {
    /**
     * Exactly one of main and follow is set, chosen by the constructor; onClick tests follow
     * first, so a follow listener never touches main.
     */
    public final TextbookMain main;
    public final patternFollow follow;

    public NextClickListener(TextbookMain main) {
        this.main = main;
        this.follow = null;
    }

    public NextClickListener(patternFollow follow) {
        this.main = null;
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        if (follow != null) {
            // On the follow screen the last item is also a no-op; playTrack receives the screen
            // and the index to play.
            if (follow.currentIndex + 1 < follow.itemCount) {
                patternFollow.playTrack(follow, follow.currentIndex + 1);
            }
            return;
        }
        // Does nothing on the last sentence of the section.
        if (main.playingIndex + 1 < main.currentSentences.size()) {
            // The row is put 30% down the list, as the previous button does.
            main.sentenceList.setSelectionFromTop(main.playingIndex + 1, (int) (MainApp.screenHeight * 0.3));
            // Playback stops before the next sentence starts, and the adapter is invalidated
            // afterwards so the rows redraw for the new sentence.
            main.stopPlayback();
            TextbookMain.playSentence(main, main.playingIndex + 1);
            main.sentenceAdapter.notifyDataSetInvalidated();
        }
    }
}
