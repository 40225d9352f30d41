package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.video.findVideo;

/**
 * Clear button of the video search: empties the search box and hides the clear button and the
 * split line, as the dictionary's clear button does for its own box.
 */
public final class FindVideoClearListener implements View.OnClickListener {
    public final findVideo video;

    public FindVideoClearListener(findVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        findVideo video = this.video;
        video.searchInput.setText("");
        // Both views are hidden together with the text, so no clear button is left over an empty
        // box.
        video.clearButton.setVisibility(View.GONE);
        video.splitView.setVisibility(View.GONE);
    }
}
