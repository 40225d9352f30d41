/*
 * Toggles a word page between its picture and its video, using the label text as the current
 * state. Showing the video attaches the loading bar, swaps in the picture icon and the
 * back-to-picture label, hides the image and starts playback. The other branch restores the video
 * icon and label, shows the image and pauses.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordMain;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final WordMain wordMain;

    public PlayVideoClickListener(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public void onClick(View view) {
        // Any label other than this exact text counts as the video being shown, so both labels set
        // below must stay in step with this check.
        if (this.wordMain.playVideoText.getText().toString().equals("播放视频")) {
            this.wordMain.videoView.setLoadingView(this.wordMain.loadingBar, 0);
            Drawable drawable = this.wordMain.getResources().getDrawable(R.drawable.ic_play_picture);
            // setCompoundDrawables requires bounds to be set beforehand, so both icons are sized
            // to a square of the App_size_dp20 dimension.
            drawable.setBounds(0, 0, this.wordMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp20), this.wordMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
            this.wordMain.playVideoText.setCompoundDrawables(drawable, null, null, null);
            this.wordMain.playVideoText.setText("回到图片");
            this.wordMain.wordImage.setVisibility(View.GONE);
            this.wordMain.videoView.setVisibility(View.VISIBLE);
            this.wordMain.videoView.start();
            return;
        }
        Drawable drawable2 = this.wordMain.getResources().getDrawable(R.drawable.ic_play_video);
        drawable2.setBounds(0, 0, this.wordMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp20), this.wordMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
        this.wordMain.playVideoText.setCompoundDrawables(drawable2, null, null, null);
        this.wordMain.playVideoText.setText("播放视频");
        this.wordMain.wordImage.setVisibility(View.VISIBLE);
        this.wordMain.videoView.setVisibility(View.GONE);
        this.wordMain.videoView.pause();
    }
}
