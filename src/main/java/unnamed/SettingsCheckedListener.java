/*
 * Writes the option checked in a settings RadioGroup into the shared PreferenceStore, with the
 * mode choosing the field: 0 textMode, 1 completeMode, anything else originalSound.
 */
package unnamed;

import android.widget.RadioGroup;

import com.nordetor.mjczyytbx.R;

public final class SettingsCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public SettingsCheckedListener(PreferenceStore settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }
    public final int mode;
    public final PreferenceStore settings;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: // settings_language
                // rbEn stores 1, rbZh stores 2, and any other id stores 0, including -1, which
                // RadioGroup passes when the selection is cleared.
                if (checkedId == R.id.rbEn) {
                    settings.textMode = 1;
                } else {
                    if (checkedId == R.id.rbZh) {
                        settings.textMode = 2;
                    } else {
                        settings.textMode = 0;
                    }
                }
                break;
            case 1:
                // Same mapping: rbRecycle stores 1, rbPlayNext stores 2, any other id stores 0.
                if (checkedId == R.id.rbRecycle) {
                    settings.completeMode = 1; // 单句循环
                } else {
                    if (checkedId == R.id.rbPlayNext) {
                        settings.completeMode = 2; // 播放下一句
                    } else {
                        settings.completeMode = 0;
                    }
                }
                break;
            // Unknown modes fall into case 2, setting originalSound.
            default:
            case 2:
                // True only while rbOrigin is the checked button; any other id stores false.
                settings.originalSound = checkedId == R.id.rbOrigin;
                break;
        }
    }
}
