/*
 * Copies a compound button's checked state into one of two flags on a shared CheckedState object:
 * kind 0 sets letterSoundOn and any other kind sets wordAnimateOn.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final CheckedState target;

    public CheckChangeListener(CheckedState object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                target.letterSoundOn = isChecked;
                return;
            default:
                target.wordAnimateOn = isChecked;
                return;
        }
    }
}
