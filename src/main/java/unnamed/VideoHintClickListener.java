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
        // Visibility 8 is GONE and 0 is VISIBLE. The loading bar is attached before the video
        // starts.
        this.dictionary.videoHint.setVisibility(8);
        this.dictionary.wordImage.setVisibility(8);
        this.dictionary.videoView.setVisibility(0);
        this.dictionary.videoView.start();
    }
}
