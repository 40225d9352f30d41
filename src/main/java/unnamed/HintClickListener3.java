/*
 * While the spy view still shows its prompt text, a click counts an attempt, shows the current
 * word's worden text and restarts the writer's timer.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;

public final class HintClickListener3 implements View.OnClickListener {
    public final hbWordWrite writer;

    public HintClickListener3(hbWordWrite write) {
        this.writer = write;
    }

	@Override
    public void onClick(View view) {
        if (this.writer.spyView.getText().equals("点此偷看")) {
            this.writer.attemptCount++;
            this.writer.spyView.setText(this.writer.currentWord.worden);
            this.writer.timer.cancel();
            this.writer.timer.start();
        }
    }
}
