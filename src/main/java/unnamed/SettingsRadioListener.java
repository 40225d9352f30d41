/*
 * Writes a radio group's choice into one of three TextSettingsDialog fields, picked by the code
 * passed at construction. Unmatched ids fall back to 0, or to false for the sound flag.
 */
package unnamed;

import android.widget.RadioGroup;

import com.nordetor.mjczyytbx.R;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 0 selects the text display mode, 1 the loop mode, and any other value the original-sound
     * flag.
     */
    public final int code;

    public final TextSettingsDialog that;

    public SettingsRadioListener(final TextSettingsDialog that, final int code) {
        this.code = code;
        this.that = that;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (this.code) {
            case 0: {
                if (checkedId == R.id.rbEn) {
                    that.showTextMode = 1;
                } else if (checkedId == R.id.rbZh) {
                    that.showTextMode = 2;
                } else {
                    // Any other id gives 0, including -1, which RadioGroup passes when its
                    // selection is cleared.
                    that.showTextMode = 0;
                }
                break;
            }
            case 1: {
                if (checkedId == R.id.rbUnit) {
                    that.loopMode = 1;
                } else if (checkedId == R.id.rbBook) {
                    that.loopMode = 2;
                } else {
                    that.loopMode = 0;
                }
                break;
            }
            default: {
                // Only rbOrigin sets true, and every other id sets false.
                that.originalSound = checkedId == R.id.rbOrigin;
                break;
            }
        }
    }
}
