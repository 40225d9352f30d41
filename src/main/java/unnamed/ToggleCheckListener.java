/*
 * Copies a switch's checked state into one of two boolean settings on the dialog: kind 0 sets
 * showTextDetail and any other kind sets readTextContinue.
 */
package unnamed;

import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final TextSettingsDialog owner;

    public ToggleCheckListener(TextSettingsDialog textSettingsDialog, int i) {
        this.kind = i;
        this.owner = textSettingsDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                this.owner.showTextDetail = z;
                return;
            default:
                this.owner.readTextContinue = z;
                return;
        }
    }
}
