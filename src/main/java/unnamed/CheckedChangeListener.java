/*
 * Reacts to a switch on a DtTextOnline screen: mode 0 toggles its loop flag and any other mode
 * toggles shuffleEnabled. A real change plays a click sound, sets the flag on the shared
 * DtTextOnline object and saves it under the "YSMJFiles" preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DtTextOnline online;

    public CheckedChangeListener(DtTextOnline online, int mode) {
        this.mode = mode;
        this.online = online;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                DtTextOnline online0 = online;
                // When the new state equals the stored flag nothing happens, so a repeated
                // callback neither plays a sound nor writes preferences.
                if (online0.loop != isChecked) {
                    online0.activity.playClickSound();
                    online0.loop = isChecked;

                    StringUtils.getPrefsEditor(online0.activity, "YSMJFiles", 0).putBoolean("DTTextOnlineLoop", online0.loop).apply();
                }
                break;
            default:
                DtTextOnline online1 = online;
                if (online1.shuffleEnabled != isChecked) {
                    online1.activity.playClickSound();
                    // Playback stops before the flag flips, and populateList runs after the flag
                    // is set, so the rebuilt list sees the new value.
                    DtTextOnline.stopPlayback(online1);
                    online1.shuffleEnabled = isChecked;
                    StringUtils.getPrefsEditor(online1.activity, "YSMJFiles", 0).putBoolean("DTTextOnlineDisturb", online1.shuffleEnabled).apply();
                    online1.populateList();
                }
                break;
        }
    }
}
