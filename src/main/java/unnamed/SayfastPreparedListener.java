package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;

/**
 * Starts a clip prepared with prepareAsync on the IPA screens and shows its icon as playing. Kind 0
 * is PhoneticFollow and kind 2 PhoneticSayfast, which remember the playing icon so the next clip
 * or an error can restore it; kind 1 is PhoneticMain. The playing image pairs with the idle one
 * the completion listeners put back (ic_playdd for hf_iv and the explanation icons, ic_play_accent
 * for the others).
 */
public final class SayfastPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainFragment owner;
    public final ImageView icon;
    public final int kind;

    public SayfastPreparedListener(MainFragment owner, ImageView icon, int kind) {
        this.owner = owner;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A clip prepared after the screen stopped is not started, and its icon stays as it was.
        if (owner.stopped) {
            return;
        }
        boolean ddIcon;
        if (kind == 1) {
            PhoneticMain main = (PhoneticMain) owner;
            // On PhoneticMain the three enImage icons use the accent images and every other icon
            // the dd ones.
            ddIcon = icon != main.enImage1 && icon != main.enImage2 && icon != main.enImage3;
        } else {
            // On the other two screens only hf_iv uses the dd images.
            ddIcon = icon.getId() == R.id.hf_iv;
            // The icon is stored before playback starts, so a completion or error can restore it.
            if (kind == 0) {
                ((PhoneticFollow) owner).currentPlayIcon = icon;
            } else {
                ((PhoneticSayfast) owner).imageView = icon;
            }
        }
        icon.setImageResource(ddIcon ? R.drawable.ic_pausedd : R.drawable.ic_pause_accent);
        mp.start();
    }
}
