/*
 * Switches a pattern fragment in and out of follow-read mode when clicked. The mode is read from
 * the clicked view's Boolean tag, inverted, and stored back on the pronunciation button's tag.
 * Switching on resets the selection and text, stops playback, shows the pronunciation layout and
 * the "关闭" button, and shows the current track when its index is valid. Switching off stops
 * playback, reloads preferences, hides the layout and restores the "跟读" button.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

public final class PatternFollowClickListener3 implements View.OnClickListener {
    public final patternFollow follow;

    public PatternFollowClickListener3(patternFollow fragment) {
        this.follow = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        patternFollow follow = this.follow;
        // With no items the click does nothing, and the tag is left unchanged.
        if (follow.itemCount <= 0) {
            return;
        }
        // The tag must already hold a Boolean, or the cast fails.
        follow.recordMode = ((Boolean) view.getTag()).booleanValue();
        follow.recordMode = !follow.recordMode;
        if (follow.recordMode) {
            follow.trackList.setSelection(0);
            follow.currentText = "";
            follow.stopPlayback();
            follow.pronunLayout.setVisibility(View.VISIBLE);
            Drawable drawRecover = follow.getResources().getDrawable(R.drawable.ic_bottom_record_recover);
            follow.pronunButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawRecover, (Drawable) null, (Drawable) null);
            follow.pronunButton.setText("关闭");
            follow.readTextContinue = false;
            // The bounds check keeps a negative or out-of-range index away from trackItems.get.
            if (follow.currentIndex >= 0 && follow.currentIndex < follow.itemCount) {
                UserProfile trackInfo3 = (UserProfile) follow.trackItems.get(follow.currentIndex);
                follow.showTrack(trackInfo3);
            }
        } else {
            follow.currentText = "";
            follow.stopPlayback();
            follow.loadPreferences();
            follow.pronunLayout.setVisibility(View.GONE);
            Drawable drawRecord = follow.getResources().getDrawable(R.drawable.ic_bottom_record);
            follow.pronunButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawRecord, (Drawable) null, (Drawable) null);
            follow.pronunButton.setText("跟读");
        }
        follow.pronunButton.setTag(Boolean.valueOf(follow.recordMode));
    }
}
