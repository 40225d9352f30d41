package unnamed;

import android.view.View;

/**
 * The playback icon of a recorded sentence: plays (or pauses) the user's own recording of it.
 */
public final class ItemPlayClickListener implements View.OnClickListener {
    public final AudioHolder holder;
    public final int position;

    public ItemPlayClickListener(AudioHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set first, because playItem works on holder.playingPosition.
        holder.playingPosition = position;
        AudioHolder.playItem(holder);
    }
}
