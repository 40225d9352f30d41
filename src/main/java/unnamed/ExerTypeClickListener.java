/*
 * Handles a click by telling the exercise view to select the blank whose index is held by the
 * BlankSlot given at construction.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType9;

public final class ExerTypeClickListener implements View.OnClickListener {
    public final exerType9 exerType;
    public final BlankSlot holder;

    public ExerTypeClickListener(exerType9 exertype9, BlankSlot blankViewHolder) {
        this.exerType = exertype9;
        this.holder = blankViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // holder.index is read at click time, so a change to it after construction is still
        // honoured.
        this.exerType.selectBlank(this.holder.index);
    }
}
