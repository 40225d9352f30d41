package unnamed;

import android.view.View;

/**
 * A tap on a sentence of a picture-book page: that sentence becomes the current one and its
 * original audio plays (the following sentences play on after it).
 */
public final class ItemSelectClickListener implements View.OnClickListener {
    public final AudioHolder holder;
    public final int position;

    public ItemSelectClickListener(AudioHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set first, because playCurrent plays whatever playingPosition holds.
        holder.playingPosition = position;
        holder.playCurrent();
    }
}
