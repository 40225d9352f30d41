/*
 * Play/pause toggle for a dictation paper. When the button shows the play label, it resets
 * playIndex and plays from the current item's index, or from item 0 if there is none. Any other
 * label pauses playback.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final DtTextPaper paper;

    public PlayButtonClickListener(DtTextPaper paper) {
        this.paper = paper;
    }

    @Override
    public void onClick(View view) {
        // The button text serves as the playback state, so it must read exactly this label while
        // stopped.
        if (this.paper.actionButton.getText().toString().equals("播放")) {
            this.paper.playIndex = 0;
            if (this.paper.currentItem == null) {
                DtTextPaper.playItem(this.paper, 0);
            } else {
                DtTextPaper.playItem(this.paper, this.paper.currentItem.index);
            }
        } else {
            DtTextPaper.pausePlayback(this.paper);
        }
    }
}
