/*
 * Turns a DtWordOnline seek bar's progress into one of three dictation settings: the chosen branch
 * writes the owner's field, rewrites its label and stores the value in preferences with apply,
 * which does not block the UI thread. fromUser is never checked, so a progress set from code is
 * handled like a drag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

import java.util.Locale;

/**
 * The three seek bars of online word dictation: mode 0 the interval (progress = seconds), mode 1
 * the repeat count (progress + 1), any other mode the speed (progress + 3 tenths). Each change is
 * shown and saved under "YSMJFiles".
 */
public final class WordOnlineSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DtWordOnline owner;
    public final int mode;

    public WordOnlineSeekListener(DtWordOnline owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // The interval and repeat branches act only when the value differs from the
                // owner's current one, click sound included, so a repeated report of the same
                // progress neither clicks nor saves.
                if (owner.intervalSeconds != progress) {
                    owner.activity.playClickSound();
                    owner.intervalText.setText(String.format(Locale.CHINESE, "读音间隔：%d秒", progress));
                    owner.intervalSeconds = progress;
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", 0);
                    editor.putInt("DTWordOnlineInterval", owner.intervalSeconds);
                    editor.apply();
                }
                break;
            case 1:
                // Progress 0 means one repetition, so the stored count is never below 1.
                int value = progress + 1;
                if (owner.repeatCount != value) {
                    owner.activity.playClickSound();
                    owner.repeatText.setText(String.format(Locale.CHINESE, "重复次数：%d次", value));
                    owner.repeatCount = value;
                    SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", 0);
                    editor.putInt("DTWordOnlineRepeat", owner.repeatCount);
                    editor.apply();
                }
                break;
            default:
                // Speed is kept in tenths: progress 7 gives 10, shown as "语速：1.0 正常"; progress 0
                // gives 3, shown as 0.3 很慢. This branch has no change check and no click sound.
                owner.playbackSpeed = progress + 3;
                String text = String.format(Locale.CHINESE, "语速：%.1f", owner.playbackSpeed / 10.0);
                if (owner.playbackSpeed < 6) text += " 很慢";
                else if (owner.playbackSpeed < 8) text += " 较慢";
                else if (owner.playbackSpeed < 10) text += " 稍慢";
                else if (owner.playbackSpeed == 10) text += " 正常";
                else if (owner.playbackSpeed < 13) text += " 稍快";
                else if (owner.playbackSpeed < 16) text += " 较快";
                else text += " 很快";
                owner.speedText.setText(text);
                SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", 0);
                // The integer in tenths is stored, not the decimal shown.
                editor.putInt("DTWordOnlineSpeed", owner.playbackSpeed);
                editor.apply();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
