/*
 * Seek bar listener for TextSettingsDialog that writes the chosen value back to the dialog and
 * updates a label. Mode 0 sets the speech rate and any other mode sets the follow-along pause; the
 * touch callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final int mode;
    public final TextSettingsDialog owner;

    public SpeedSeekListener(TextSettingsDialog dialog, TextView textView, int mode) {
        this.mode = mode;
        owner = dialog;
        label = textView;
    }

    private final void onSpeedTrackingStarted(SeekBar seekBar) { }
    private final void onSpeedTrackingStopped(SeekBar seekBar) { }
    private final void onReadTimeTrackingStarted(SeekBar seekBar) { }
    private final void onReadTimeTrackingStopped(SeekBar seekBar) { }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView label = this.label;
        TextSettingsDialog owner = this.owner;
        switch (mode) {
            case 0: {
                // Progress is offset by 3, so the stored rate is 3 or more; progress 7 gives 10,
                // shown as 1.0.
                owner.textSpeed = 3 + progress;
                String text = String.format(Locale.CHINESE, "语速：%.1f", owner.textSpeed / 10.0);
                // Rates map to bands, each tested as an upper bound in order: below 6, below 8,
                // below 10, exactly 10 as normal, below 13, below 16, then the rest; for example,
                // 12 shows 1.2 in the slightly fast band.
                if (owner.textSpeed < 6) {
                    text = text + " 很慢";
                } else if (owner.textSpeed < 8) {
                    text = text + " 较慢";
                } else if (owner.textSpeed < 10) {
                    text = text + " 稍慢";
                } else if (owner.textSpeed == 10) {
                    text = text + " 正常";
                } else if (owner.textSpeed < 13) {
                    text = text + " 稍快";
                } else if (owner.textSpeed < 16) {
                    text = text + " 较快";
                } else {
                    text = text + " 很快";
                }
                label.setText(text);
                break;
            }
            default: {
                // Progress 0 gives a minimum pause of 1 second.
                owner.readTime = 1 + progress;
                label.setText(String.format(Locale.CHINESE, "跟读预留时长：%d秒", owner.readTime));
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int m = mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int m = mode;
    }
}
