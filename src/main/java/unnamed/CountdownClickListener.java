/*
 * Click handler that shows the item's English word in place of the prompt text, then restarts the
 * holder's reset countdown.
 */
package unnamed;

import android.view.View;

public final class CountdownClickListener implements View.OnClickListener {
    public final PeekHintHolder holder;

    public CountdownClickListener(PeekHintHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PeekHintHolder holder = this.holder;
        // Only acts while the prompt text is showing, so clicks after the word appears do nothing
        // until the text is put back.
        if (!holder.spyView.getText().equals("点此偷看")) {
            return;
        }
        holder.spyView.setText(holder.wordItem.worden);
        // Cancelling before starting restarts the countdown from the beginning instead of leaving
        // it mid-run.
        holder.resetListener.cancel();
        holder.resetListener.start();
    }
}
