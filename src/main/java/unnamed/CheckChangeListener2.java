package unnamed;

import android.widget.CompoundButton;

/**
 * The continue-reading box of the video settings dialog: writes its state into the settings,
 * which are stored and reported only on OK.
 */
public final class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final PreferenceStore settings;

    public CheckChangeListener2(int kind, PreferenceStore settings) {
        this.kind = kind;
        this.settings = settings;
    }

    /**
     * Fires on every toggle, so the flag always follows the box's latest state. Only the in-memory
     * settings change here.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.continueReading = isChecked;
    }
}
