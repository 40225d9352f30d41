package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.settings.SoundSetting;

import java.util.Locale;

/**
 * The sound settings' bars, kept in the "YSMJFiles" store as they move: kind 0 the pause between
 * readings (0 to 8 seconds), kind 1 the repeat count (the bar's 0 to 4 are 1 to 5 times).
 */
public final class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundSetting fragment;
    public final TextView label;
    public final int kind;

    public SoundSeekBarListener(SoundSetting fragment, TextView label, int kind) {
        this.fragment = fragment;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any kind other than 0 is treated as the repeat bar.
        if (kind == 0) {
            // fromUser is not checked, so a position set by code is saved to the store as well.
            MainApp.appConfig.setAutoNextInterval(fragment.activity, progress);
            label.setText(String.format(Locale.CHINESE, "读音间隔：%d秒", progress));
        } else {
            // The bar starts at 0 but repeats start at 1. For example, progress 2 stores and shows
            // 3.
            MainApp.appConfig.setAutoNextRepeat(fragment.activity, progress + 1);
            label.setText(String.format(Locale.CHINESE, "重复次数：%d次", progress + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
