/*
 * Toggles between a picture and a video, with the label's text as the only state. When it reads
 * 播放视频, the icon is hidden, the video is shown and started, and the label becomes 回到图片 with a
 * picture drawable. Otherwise the reverse happens and the video is paused.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

public final class VideoPlayToggleListener implements View.OnClickListener {
    public final PlayerHolder holder;
    public final TextView label;
    public final ImageView icon;
    public final CustomVideoView videoView;

    public VideoPlayToggleListener(PlayerHolder holder, TextView label, ImageView icon, CustomVideoView videoView) {
        this.holder = holder;
        this.label = label;
        this.icon = icon;
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        PlayerHolder holder = this.holder;
        TextView textView = this.label;
        // Any text other than exactly 播放视频, including 回到图片, takes the branch that returns to the
        // picture.
        if (textView.getText().toString().equals("播放视频")) {
            Drawable drawable1 = holder.resources.getDrawable(R.drawable.ic_play_picture);
            // setBounds is needed because setCompoundDrawables draws a drawable only at its set
            // bounds. Both sides use the App_size_dp20 dimension.
            drawable1.setBounds(0, 0, holder.resources.getDimensionPixelSize(R.dimen.App_size_dp20), holder.resources.getDimensionPixelSize(R.dimen.App_size_dp20));
            textView.setCompoundDrawables(drawable1, null, null, null);
            textView.setText("回到图片");
            icon.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            return;
        }
        Drawable drawable1 = holder.resources.getDrawable(R.drawable.ic_play_video);
        drawable1.setBounds(0, 0, holder.resources.getDimensionPixelSize(R.dimen.App_size_dp20), holder.resources.getDimensionPixelSize(R.dimen.App_size_dp20));
        textView.setCompoundDrawables(drawable1, null, null, null);
        textView.setText("播放视频");
        icon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        // pause keeps the playback position, so the next start resumes from there.
        videoView.pause();
    }
}
