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
        // Clicks are ignored while there are no items.
        if (this.owner.itemCount <= 0) {
            return;
        }
        // The tag holds the previous Boolean state and must be a non-null Boolean, or unboxing
        // throws. Negating it gives the new state.
        owner.readAlong = (Boolean) view.getTag();
        owner.readAlong = !owner.readAlong;
        if (owner.readAlong) {
            owner.pendingText = "";
            owner.resetState();
            owner.pronunPanel.setVisibility(View.VISIBLE);
            owner.pronunButton.setCompoundDrawablesWithIntrinsicBounds(null, this.owner.getResources().getDrawable(R.drawable.ic_bottom_record_recover), null, null);
            owner.pronunButton.setText("关闭");
            this.owner.autoPlay = false;
            // The index is checked against itemCount before playing.
            if (this.owner.selectedIndex >= 0 && this.owner.selectedIndex < this.owner.itemCount) {
                this.owner.playItem((VideoItem) this.owner.itemList.get(this.owner.selectedIndex));
            }
        } else {
            owner.pendingText = "";
            owner.resetState();
            owner.startPlayback();
            owner.pronunPanel.setVisibility(View.GONE);
            owner.pronunButton.setCompoundDrawablesWithIntrinsicBounds(null, this.owner.getResources().getDrawable(R.drawable.ic_bottom_record), null, null);
            owner.pronunButton.setText("跟读");
        }
        // The new state is stored so the next click toggles from it.
        owner.pronunButton.setTag(owner.readAlong);
    }
}
