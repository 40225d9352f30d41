package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType11;

/**
 * A tap on a blank of the fill-in sentence selects it, which rebuilds the letter keys for it.
 */
public final class BlankClickListener implements View.OnClickListener {
    public final exerType11 exercise;
    public final BlankSlot slot;

    public BlankClickListener(exerType11 exercise, BlankSlot slot) {
        this.exercise = exercise;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        // Only slot.index is passed; the exercise finds the blank by it and rebuilds the letter
        // keys.
        exercise.selectBlank(slot.index);
    }
}
