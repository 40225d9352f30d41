/*
 * Copies a SeekBar's progress into a ReadSettings object and echoes the value in a label. The mode
 * chosen at construction decides which setting is written and how the label reads.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public final class ReadSettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 selects the interval in seconds, and any other value selects the repeat count.
     */
    public final int mode;
    public final TextView label;
    public final ReadSettings settings;
    
    public ReadSettingsSeekListener(ReadSettings settings,TextView label, int mode)
    {
        this.mode = mode;
        this.settings = settings;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Locale.CHINESE fixes how %d is formatted, whatever the device locale is.
                label.setText(String.format(Locale.CHINESE, "读音间隔：%d秒", progress));
                // The setting is written on every progress change, including ones made from code
                // where fromUser is false.
                settings.autoNextInterval = progress;
                break;
            default:
                // The repeat count is progress plus one, so a bar at 0 stores 1 and a bar at 2
                // stores 3.
                progress = progress + 1;
                label.setText(String.format(Locale.CHINESE, "重复次数：%d次", progress));
                settings.autoNextRepeat = progress;
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode)
        {
            case 0:

                break;
            case 1:

                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode)
        {
            case 0:

                break;
            case 1:

                break;
        }
    }

    private final void onBarReset(SeekBar seekBar) {

    }

    private final void clearBar(SeekBar seekBar) {

    }

    private final void updateBar(SeekBar seekBar) {

    }

    private final void releaseBar(SeekBar seekBar) {

    }
}
