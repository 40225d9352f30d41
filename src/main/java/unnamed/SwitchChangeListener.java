package unnamed;

import android.widget.CompoundButton;

/**
 * A switch of the picture-book word settings dialog: index 0 is the letter sound, 1 the picture
 * animation. The choice is kept in the dialog until OK saves it.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsDialogClickListener dialog;
    public final int index;

    public SwitchChangeListener(SettingsDialogClickListener dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any index other than 0 sets the animation flag. Only the dialog's fields change here.
        if (index == 0) {
            dialog.soundEnabled = isChecked;
        } else {
            dialog.animateEnabled = isChecked;
        }
    }
}
