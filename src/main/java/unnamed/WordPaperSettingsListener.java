/*
 * Seek bar listener for DtWordPaper's playback settings, chosen by mode: 0 sets the interval
 * between readings, 1 the repeat count, and any other mode the speech rate. Each branch updates
 * the paper's field and its label, then saves the value to the "YSMJFiles" preferences so it
 * persists. The touch callbacks do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;

import java.util.Locale;

public final class WordPaperSettingsListener implements SeekBar.OnSeekBarChangeListener {
    public final DtWordPaper paper;
    public final int mode;

    public WordPaperSettingsListener(DtWordPaper paper, int mode) {
        this.mode = mode;
        this.paper = paper;
    }

    private final void onIntervalTrackingStarted(SeekBar seekBar) { }
    private final void onIntervalTrackingStopped(SeekBar seekBar) { }
    private final void onRepeatTrackingStarted(SeekBar seekBar) { }
    private final void onRepeatTrackingStopped(SeekBar seekBar) { }
    private final void onSpeedTrackingStarted(SeekBar seekBar) { }
    private final void onSpeedTrackingStopped(SeekBar seekBar) { }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DtWordPaper paper = this.paper;
        switch (mode) {
            case 0: {
                // The interval equals the progress itself, so 0 seconds is allowed; an unchanged
                // value skips the sound, the label update and the save.
                if (paper.intervalSeconds != progress) {
                    paper.activity.playClickSound();
                    String text = String.format(Locale.CHINESE, "读音间隔：%d秒", progress);
                    paper.intervalText.setText(text);
                    paper.intervalSeconds = progress;
                    // Each key is written to the same preferences file, so the three settings are
                    // stored side by side.
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                    editor.putInt("DTWordInterval", paper.intervalSeconds);
                    editor.apply();
                }
                break;
            }
            case 1: {
                // Progress 0 means one play; for example, progress 2 stores 3 repeats.
                int value = 1 + progress;
                // As with the interval, the click sound and the save happen only when the count
                // actually changes.
                if (value != paper.repeatCount) {
                    paper.activity.playClickSound();
                    String text = String.format(Locale.CHINESE, "重复次数：%d次", new Object[]{value});
                    paper.repeatText.setText(text);
                    paper.repeatCount = value;
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                    editor.putInt("DTWordRepeat", paper.repeatCount);
                    editor.apply();
                }
                break;
            }
            default: {
                // Speed is progress plus 3, so progress 7 gives 10, shown as 1.0; unlike the other
                // modes, it is stored and saved on every call, with no click sound.
                paper.playbackSpeed = progress + 3;
                String text = String.format(Locale.CHINESE, "语速：%.1f", paper.playbackSpeed / 10.0);
                // The bands match those in SpeedSeekListener: below 6, below 8, below 10, exactly
                // 10 as normal, below 13, below 16, then the rest, so 15 shows 1.5 in the faster
                // band.
                if (paper.playbackSpeed < 6) {
                    text = text + " 很慢";
                } else if (paper.playbackSpeed < 8) {
                    text = text + " 较慢";
                } else if (paper.playbackSpeed < 10) {
                    text = text + " 稍慢";
                } else if (paper.playbackSpeed == 10) {
                    text = text + " 正常";
                } else if (paper.playbackSpeed < 13) {
                    text = text + " 稍快";
                } else if (paper.playbackSpeed < 16) {
                    text = text + " 较快";
                } else {
                    text = text + " 很快";
                }
                paper.speedText.setText(text);
                SharedPreferences.Editor editor = StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                editor.putInt("DTWordSpeed", paper.playbackSpeed);
                editor.apply();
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
