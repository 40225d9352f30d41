package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

/**
 * Seek-complete callback of CustomVideoView's player: the seek that CustomVideoView.seekTo started
 * has finished, so the view takes seeks again.
 */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final PreparedDispatcher dispatcher;

    public SeekCompleteListener(PreparedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Clearing preparing lets CustomVideoView take the next seek; until this runs, further seeks
     * are not taken.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        ((CustomVideoView) dispatcher.target).preparing = false;
    }
}
