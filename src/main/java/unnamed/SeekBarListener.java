/*
 * One listener class serves three DtTextOnline seek bars, chosen by mode: 0 sets the read
 * interval, 1 the repeat count, and any other value the speech speed. Each change updates the
 * owner's field and label and saves the value under its own key in the "YSMJFiles" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;

import java.util.Locale;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DtTextOnline owner;
    public final int mode;

    public SeekBarListener(DtTextOnline host, int mode) {
        owner = host;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
        default:
            // Speed is progress plus 3, shown divided by 10 with one decimal. For example,
            // progress 7 gives speed 10, shown as 1.0 with the normal label.
            owner.speed = progress + 3;
            String str = String.format(Locale.CHINESE, "语速：%.1f", owner.speed / 10.0);
            // The label bands are: below 6, 6 to 7, 8 to 9, exactly 10, 11 to 12, 13 to 15, and 16
            // and above.
            if(owner.speed<6) str += " 很慢"; else if(owner.speed<8) str += " 较慢"; else if(owner.speed<10) str += " 稍慢"; else
            if(owner.speed==10) str += " 正常"; else if(owner.speed<13) str += " 稍快"; else if(owner.speed<16) str += " 较快"; else str += " 很快";
            owner.tvSpeed.setText(str);
            // Unlike the other modes, speed is saved on every callback, with no click sound and no
            // check for a change.
            SharedPreferences.Editor editor = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", Context.MODE_PRIVATE);
            editor.putInt("DTTextOnlineSpeed", owner.speed);
            editor.apply();
        break;
        case 0:
            int val = progress + 2;
            // Interval is progress plus 2 seconds, so progress 0 means 2. The sound, label and
            // save happen only when the value differs from the stored one.
            if (owner.interval != val) {
                owner.activity.playClickSound();
                String s = String.format(Locale.CHINESE, "读音间隔：%d秒", val);
                owner.tvInterval.setText(s);
                owner.interval = val;
                SharedPreferences.Editor editor1 = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", Context.MODE_PRIVATE);
                editor1.putInt("DTTextOnlineInterval", owner.interval);
                editor1.apply();
            }
        break;
        case 1:
            // Repeat count is progress plus 1, so the lowest setting repeats once.
            val = progress + 1;
            if (owner.repeatCount != val) {
                owner.activity.playClickSound();
                String text = String.format(Locale.CHINESE, "重复次数：%d次", val);
                owner.tvRepeat.setText(text);
                owner.repeatCount = val;
                SharedPreferences.Editor editor2 = StringUtils.getPrefsEditor(owner.activity, "YSMJFiles", Context.MODE_PRIVATE);
                editor2.putInt("DTTextOnlineRepeat", owner.repeatCount);
                editor2.apply();
            }
    }
    }

    private void onBarStateA(SeekBar seekBar) { }

    private void onBarStateB(SeekBar seekBar) { }

    private void onBarStateC(SeekBar seekBar) { }

    private void onBarStateD(SeekBar seekBar) { }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

    private void onBarStateE(SeekBar seekBar) { }

    private void onBarStateF(SeekBar seekBar) { }
}
