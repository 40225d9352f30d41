/*
 * On a click of the pronunciation button, toggles record mode on a videoMain screen; nothing
 * happens while trackCount is zero or below. The button's Boolean tag carries the current mode: it
 * is read, inverted, and written back at the end, which keeps the tag and owner.inRecordMode in
 * step.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class PronunClickListener2 implements View.OnClickListener {
    public final videoMain owner;

    public PronunClickListener2(videoMain videoMain) {
        this.owner = videoMain;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.trackCount <= 0) {
            return;
        }
        // Precondition: the clicked view carries a Boolean tag.
        owner.inRecordMode = (Boolean) view.getTag();
        owner.inRecordMode = !owner.inRecordMode;
        if (owner.inRecordMode) {
            // Entering record mode clears the recorded file, shows the recording panel, swaps the
            // button's icon and text, and stops continuous reading. It then shows the selected
            // track when the index lies within 0 to trackCount - 1.
            owner.recordedFile = "";
            owner.resetRecording();
            owner.pronunLayout.setVisibility(View.VISIBLE);
            owner.btPronun.setCompoundDrawablesWithIntrinsicBounds(null, this.owner.getResources().getDrawable(R.drawable.ic_bottom_record_recover), null, null);
            owner.btPronun.setText("关闭");
            this.owner.readTextContinue = false;
            if (this.owner.selectedIndex >= 0 && this.owner.selectedIndex < this.owner.trackCount) {
                this.owner.showTrack((PlaybackState) this.owner.tracks.get(this.owner.selectedIndex));
            }
        } else {
            // Leaving record mode also clears the recording, reloads settings, hides the panel and
            // restores the button's icon and text.
            owner.recordedFile = "";
            owner.resetRecording();
            owner.loadSettings();
            owner.pronunLayout.setVisibility(View.GONE);
            owner.btPronun.setCompoundDrawablesWithIntrinsicBounds(null, this.owner.getResources().getDrawable(R.drawable.ic_bottom_record), null, null);
            owner.btPronun.setText("跟读");
        }
        owner.btPronun.setTag(owner.inRecordMode);
    }
}
