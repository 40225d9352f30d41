package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

/**
 * The "play video" line of the textbook's word dialog: hides itself and shows and starts the
 * word's video over its picture (the picture hides on the first frame).
 */
public final class VideoToggleListener implements View.OnClickListener {
    /**
     * Held for the click; this listener never changes the dialog or the picture.
     */
    public final WordDialog dialog;
    public final TextView playText;
    public final ImageView picture;
    public final CustomVideoView video;

    public VideoToggleListener(WordDialog dialog, TextView playText, ImageView picture, CustomVideoView video) {
        this.dialog = dialog;
        this.playText = playText;
        this.picture = picture;
        this.video = video;
    }

    /**
     * Only the play line and the video change. Nothing in this listener shows the play line again.
     */
    @Override
    public void onClick(View view) {
        playText.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        video.start();
    }
}
