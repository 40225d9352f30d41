/*
 * Resets the dictionary screen when clicked: it empties the word input and hides both the clear
 * button and the split view, so the screen returns to its no-input state.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.Dictionary;

public final class ClearClickListener implements View.OnClickListener {
    public final Dictionary dictionary;

    public ClearClickListener(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View view) {
        Dictionary dictionary = this.dictionary;
        dictionary.wordInput.setText("");
        dictionary.clearButton.setVisibility(View.GONE);
        dictionary.splitView.setVisibility(View.GONE);
    }
}
