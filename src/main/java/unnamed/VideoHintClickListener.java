/*
 * A click attaches the loading bar as the video view's loading view and hides the hint and the
 * word image. It then shows and starts the video view, so the video takes the place of the hint
 * and picture.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.Dictionary;

public final class VideoHintClickListener implements View.OnClickListener {
    public final Dictionary dictionary;

    public VideoHintClickListener(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

	@Override
    public void onClick(View view) {
        this.dictionary.videoView.setLoadingView(this.dictionary.loadingBar, 0);
        this.dictionary.videoHint.setVisibility(View.GONE);
        this.dictionary.wordImage.setVisibility(View.GONE);
        this.dictionary.videoView.setVisibility(View.VISIBLE);
        this.dictionary.videoView.start();
    }
}
