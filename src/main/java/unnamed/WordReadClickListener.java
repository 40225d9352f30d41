/*
 * Click handler that plays the activity's click sound and then sends its controller to the
 * word-reading destination, so the sound starts before the screen changes.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordWrite;

public final class WordReadClickListener implements View.OnClickListener {
    public final WordWrite write;

    public WordReadClickListener(WordWrite write) {
        this.write = write;
    }

    @Override
    public void onClick(View view) {
        WordWrite wordWrite = write;
        wordWrite.activity.playClickSound();
        wordWrite.activity.navController.navigate(R.id.id_wordread);
    }
}
