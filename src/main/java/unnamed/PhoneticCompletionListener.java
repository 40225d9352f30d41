/*
 * Completion listener for one example's audio. Unless the PhoneticRead screen is marked stopped,
 * it restores the play icon, clears the item's isplaying flag and notifies phoneticAdapter so the
 * list redraws.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.ExampleData;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;

public final class PhoneticCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PhoneticRead phonetic;
    public final ImageView icon;
    public final ExampleData item;

    public PhoneticCompletionListener(PhoneticRead phonetic, ImageView icon, ExampleData item) {
        this.phonetic = phonetic;
        this.icon = icon;
        this.item = item;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        // Once stopped is set, a late completion leaves the icon, the item and the list untouched.
        if (this.phonetic.stopped) {
            return;
        }

        this.icon.setImageResource(R.drawable.ic_playdd);
        this.item.isplaying = false;
        this.phonetic.phoneticAdapter.notifyDataSetChanged();
    }
}
