/*
 * On click, plays a click sound and shows a new ReadSettings for the WordWrite's activity. Until
 * the writer's wordList is set, clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordWrite;

public final class WriteClickListener implements View.OnClickListener {
    public final WordWrite writer;

    public WriteClickListener(WordWrite write) {
        writer = write;
    }

    @Override
    public void onClick(View view) {
        if (writer.wordList == null) {
            return;
        }

        writer.activity.playClickSound();
        new ReadSettings(writer.activity).show();
    }
}
