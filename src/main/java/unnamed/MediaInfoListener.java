/*
 * A MediaPlayer info listener whose type picks the screen it updates. Types 0, 2 and 4 reach their
 * screen through a PreparedDispatcher's target and hide an image on info code 3. Type 1 and any
 * type above 5 show a loading view at 701 and hide it at 702.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    /**
     * Fixes the branch in onInfo and what target must be; a mismatch throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public MediaInfoListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        View view;
        int i3 = this.type;
        // Buffering branches always return true; the others return true only for code 3.
        boolean handled = true;
        if (i3 == 0) {
            if (i != 3) {
                handled = false;
            } else {
                ((Advert) ((PreparedDispatcher) this.target).target).ivIm.setVisibility(View.GONE);
            }
            return handled;
        } else if (i3 == 1) {
            CustomVideoView customVideoView = (CustomVideoView) this.target;
            // Only codes 701 and 702 change the buffering flag; other codes leave it as it is.
            if (i == 701 || i == 702) customVideoView.buffering = i == 701;
            if (i == 701) {
                view = customVideoView.loadingView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else if (i == 702 && mediaPlayer.isPlaying()) {
                view = customVideoView.loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            return true;
        } else if (i3 == 2) {
            Dictionary dictionary = (Dictionary) ((PreparedDispatcher) this.target).target;
            // A stopped dictionary ignores the event, returns false and leaves the word image
            // visible.
            if (dictionary.stopped || i != 3) {
                handled = false;
            } else {
                dictionary.wordImage.setVisibility(View.GONE);
            }
            return handled;
        } else if (i3 == 3) {
            if (i != 3) {
                handled = false;
            } else {
                // Moved to MediaInfoListenerUnreached: nothing builds type 3, and its
                // PlayPreparedListener (with a coverView) stands nowhere.
            }
            return handled;
        } else if (i3 == 4) {
            if (i != 3) {
                handled = false;
            } else {
                ((ImageView) ((LoginDialog) ((PreparedDispatcher) this.target).target).extra).setVisibility(View.GONE);
            }
            return handled;
        } else if (i3 == 5) {
            if (i != 3) {
                handled = false;
            } else {
                // Moved to MediaInfoListenerUnreached: nothing builds type 5, and its
                // PreparedListener (with owner.coverView) stands nowhere.
            }
            return handled;
        } else {
            // Any type outside 0 to 5 lands here, so its target must be a spokenMain.
            spokenMain spokenmain = (spokenMain) this.target;
            if (i == 701) {
                spokenmain.loadingBar.setVisibility(View.VISIBLE);
            } else if (i == 702 && mediaPlayer.isPlaying()) {
                spokenmain.loadingBar.setVisibility(View.GONE);
            }
            return true;
        }
    }
}
