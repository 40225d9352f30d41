/*
 * Handles two DtWordOnline switches by mode: 0 toggles looping, and any other value toggles
 * shuffling. Each change plays a click sound and saves the new flag to the "YSMJFiles" preferences
 * with apply.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DtWordOnline owner;
    public final int mode;

    public SwitchCheckListener(DtWordOnline owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                DtWordOnline owner = this.owner;
                // Because it acts only when the flag differs, a setChecked that repeats the
                // current state neither plays a click nor writes to preferences.
                if (owner.loopEnabled != isChecked) {
                    owner.activity.playClickSound();
                    owner.loopEnabled = isChecked;
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", 0);
                    editor.putBoolean("DTWordOnlineLoop", owner.loopEnabled);
                    editor.apply();
                }
                return;
            }

            default: {
                DtWordOnline owner = this.owner;
                if (owner.shuffleEnabled != isChecked) {
                    owner.activity.playClickSound();
                    // Playback is paused before the flag changes, and the word list is reloaded
                    // after saving so that it follows the new shuffle state.
                    DtWordOnline.pausePlayback(owner);
                    owner.shuffleEnabled = isChecked;
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", 0);
                    editor.putBoolean("DTWordOnlineDisturb", owner.shuffleEnabled);
                    editor.apply();
                    owner.loadFilteredWords();
                }
            }
        }
    }
}
