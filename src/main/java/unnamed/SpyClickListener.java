package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordWrite;

/**
 * "点此偷看" on the spelling page: shows the word for one timer period. A peek counts as an
 * attempt, which lowers the spelling score.
 */
public final class SpyClickListener implements View.OnClickListener {
    public final WordWrite write;

    public SpyClickListener(WordWrite write) {
        this.write = write;
    }

    @Override
    public void onClick(View view) {
        // Only acts while the label shows the prompt; ActionTimer mode 13 puts it back.
        if (this.write.spyText.getText().equals("点此偷看")) {
            // Each peek adds one attempt.
            this.write.attemptCount++;
            this.write.spyText.setText(this.write.currentWord.worden);
            // Cancel then start restarts the timer from the beginning. This holds even if the
            // timer was already running.
            this.write.timer.cancel();
            this.write.timer.start();
        }
    }
}
