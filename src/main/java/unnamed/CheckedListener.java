package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;

/**
 * Mode 0 handles the loop switch of paper word dictation, any other mode the random-order switch;
 * both keep the choice under "YSMJFiles". A new order pauses playback and rebuilds the list.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DtWordPaper paper;
    public final int mode;

    public CheckedListener(DtWordPaper paper, int mode) {
        this.paper = paper;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mode == 0) {
            // An unchanged state is ignored, so setting the switch to its current value plays no
            // sound and writes nothing.
            if (paper.loop != isChecked) {
                paper.activity.playClickSound();
                paper.loop = isChecked;
                SharedPreferences.Editor editor = StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                editor.putBoolean("DTWordLoop", paper.loop);
                // apply writes in the background. The field already holds the new value meanwhile.
                editor.apply();
            }
        } else if (paper.randomOrder != isChecked) {
            paper.activity.playClickSound();
            // Playback is paused before the order changes, so no word keeps playing from the old
            // list.
            DtWordPaper.pausePlayback(paper);
            paper.randomOrder = isChecked;
            SharedPreferences.Editor editor = StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
            editor.putBoolean("DTWordDisturb", paper.randomOrder);
            editor.apply();
            // The list is rebuilt after the flag is set, so it follows the new order.
            paper.setupWordList();
        }
    }
}
