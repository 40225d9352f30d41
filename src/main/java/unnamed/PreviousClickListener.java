/*
 * Handles the previous button on one of two screens, chosen by whichever of main or follow the
 * constructor set; the other stays null. On the follow-reading screen it asks patternFollow to
 * play the track before currentIndex. Otherwise it scrolls the sentence list, stops playback and
 * plays the prior sentence. At index 0 nothing happens.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * 点击监听器
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final TextbookMain main;
    public final patternFollow follow;

    /**
     * 构造器
     */
    public PreviousClickListener(final TextbookMain main) {
        this.main = main;
        this.follow = null;
    }

    /**
     * The follow-reading screen's button: plays the sentence before the current one.
     */
    public PreviousClickListener(final patternFollow follow) {
        this.main = null;
        this.follow = follow;
    }

    @Override
    public void onClick(final View v) {
        // follow is tested first, so main is read only for listeners built from a TextbookMain.
        if (follow != null) {
            if (follow.currentIndex - 1 >= 0) {
                patternFollow.playTrack(follow, follow.currentIndex - 1);
            }
            return;
        }
        // For example, playingIndex 3 selects and plays sentence 2.
        if (main.playingIndex - 1 >= 0) {
            AbsListView list = main.sentenceList;
            // The offset from the top is 30% of screenHeight, truncated; for example, 1000 gives
            // 300.
            list.setSelectionFromTop(main.playingIndex - 1, (int) (MainApp.screenHeight * 0.3));
            main.stopPlayback();
            TextbookMain.playSentence(main, main.playingIndex - 1);
            // Invalidates the adapter so every visible row is rebuilt once the playing sentence
            // changes.
            main.sentenceAdapter.notifyDataSetInvalidated();
        }
    }
}
