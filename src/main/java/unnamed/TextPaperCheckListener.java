/*
 * Handles two check boxes on a DtTextPaper screen: mode 0 toggles loopEnabled and any other mode
 * toggles randomOrder. A real change plays the click sound and saves the new value under its own
 * key in the "YSMJFiles" preferences with apply, which writes asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;

public final class TextPaperCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DtTextPaper paper;

    public TextPaperCheckListener(DtTextPaper dtTextPaper, int i) {
        this.mode = i;
        this.paper = dtTextPaper;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                DtTextPaper dtTextPaper = this.paper;
                // Does nothing when the box reports the value already held, so setting a box to
                // its current state plays no sound and writes nothing.
                if (dtTextPaper.loopEnabled != z) {
                    dtTextPaper.activity.playClickSound();
                    dtTextPaper.loopEnabled = z;
                    SharedPreferences.Editor edit = StringUtils.getPrefsEditor(dtTextPaper.activity, "YSMJFiles", 0);
                    edit.putBoolean("DTTextLoop", dtTextPaper.loopEnabled);
                    edit.apply();
                    return;
                }
                return;
            default:
                DtTextPaper dtTextPaper2 = this.paper;
                if (dtTextPaper2.randomOrder != z) {
                    dtTextPaper2.activity.playClickSound();
                    // Playback is paused before the order flag changes. populateList then rebuilds
                    // the list only after the new flag has been stored and saved.
                    DtTextPaper.pausePlayback(dtTextPaper2);
                    dtTextPaper2.randomOrder = z;
                    SharedPreferences.Editor edit2 = StringUtils.getPrefsEditor(dtTextPaper2.activity, "YSMJFiles", 0);
                    edit2.putBoolean("DTTextDisturb", dtTextPaper2.randomOrder);
                    edit2.apply();
                    dtTextPaper2.populateList();
                    return;
                }
                return;
        }
    }
}
