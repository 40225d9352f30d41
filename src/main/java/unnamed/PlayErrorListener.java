/*
 * MediaPlayer error listener shared by two phonetic screens, where type decides how owner and
 * target are cast. Type 0 treats the owner as a PhoneticExercise and the target as an ImageView
 * whose icon is reset to play. Any other type treats them as a PhoneticRead and the ExampleData
 * row being played, and clears that row's playing state.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.ExampleData;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;

public final class PlayErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;

    public final Object target;
    public final MainFragment owner;

    public PlayErrorListener(MainFragment owner, Object target, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.type) {
            case 0:
                ((PhoneticExercise) this.owner).mediaPlayer.reset();
                ((ImageView) this.target).setImageResource(R.drawable.ic_play_accent);
                // Returning false means the error is not handled, so Android also calls the
                // player's completion listener.
                return false;
            default:
                PhoneticRead fragment = (PhoneticRead) this.owner;
                // Once the fragment is stopped, the player and the list are left untouched.
                if (!fragment.stopped) {
                    mediaPlayer.reset();
                    //恢复按钮显示状态
                    fragment.pendingAdapter = null;
                    ExampleData item = (ExampleData) this.target;
                    item.isplaying = false;
                    fragment.phoneticAdapter.notifyDataSetChanged();
                }
                return false;
        }
    }
}
