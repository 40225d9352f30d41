package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

/**
 * Shows the section before the current one. Sections are contiguous in m_textlist, so the previous
 * one ends right before the first sentence shown (the counterpart of showNextSection).
 */
public final class PreviousSectionClickListener implements View.OnClickListener {
    public final TextbookMain main;

    public PreviousSectionClickListener(TextbookMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.activity.playClickSound();
        if (main.currentSentences == null || main.currentSentences.size() == 0) return;
        main.stopPlayback();
        // index is the sentence's position in m_textlist, which the lookups below rely on.
        int firstIndex = main.currentSentences.get(0).index;
        // Does nothing on the first section, but playback has already been stopped.
        if (firstIndex <= 0) return;
        // The sentence just before the shown section belongs to the previous section, so its
        // sectionIndex is the one to collect.
        int section = main.unitInfo.m_textlist.get(firstIndex - 1).sectionIndex;
        int start = firstIndex - 1;
        // Walks back while the sentence before has the same section. E.g. sentences 3..6 form
        // section B and the shown section starts at 7: start goes from 6 down to 3.
        while (start > 0 && main.unitInfo.m_textlist.get(start - 1).sectionIndex == section) {
            start--;
        }
        main.currentSentences.clear();
        main.currentSentences.trimToSize();
        for (int i = start; i < firstIndex; i++) {
            TextData sentence = main.unitInfo.m_textlist.get(i);
            // Display settings are copied onto each sentence, as showNextSection does.
            sentence.bShowDetail = main.showDetail;
            sentence.iShowTranslate = main.showTextMode;
            main.currentSentences.add(sentence);
        }
        main.sectionTitle.setText(main.unitInfo.m_textlist.get(start).sectionName);
        main.nextSectionButton.setVisibility(View.VISIBLE);
        // The previous button hides when this section starts the list.
        main.prevSectionButton.setVisibility(start == 0 ? View.INVISIBLE : View.VISIBLE);
        // Nothing is playing or selected in the newly shown section.
        main.playingIndex = -1;
        main.currentSentenceId = -1;
        main.playRecordIcon = null;
        main.sentenceAdapter.notifyDataSetChanged();
    }
}
