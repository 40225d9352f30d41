/*
 * Handles one of three seek bars on a DtTextPaper, chosen by mode: 0 is the reading interval, 1
 * the repeat count, and anything else the speech speed. Each change stores the value in the
 * paper's field, rewrites the matching label and saves it to the "YSMJFiles" preferences. The save
 * uses apply(), so the disk write happens asynchronously. The interval and repeat bars act, with a
 * click sound, only when the value really differs. The speed bar recomputes and saves on every
 * callback, without a sound.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;

import java.util.Locale;

public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final DtTextPaper paper;

    private void onBarUpdate(SeekBar seekBar) {
    }

    private void onBarBind(SeekBar seekBar) {
    }

    private void onBarLayout(SeekBar seekBar) {
    }

    private void onBarHide(SeekBar seekBar) {
    }

    private void onBarShow(SeekBar seekBar) {
    }

    private void onBarReset(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        DtTextPaper paper = this.paper;
        int mode = this.mode;
        switch (mode) {
            case 0:
                // Comparing with the stored value skips the sound, the label update and the
                // preferences write when the reported value is already current.
                if (paper.intervalSeconds != progress) {
                    paper.activity.playClickSound();

                    String text = String.format(Locale.CHINESE, "读音间隔：%d秒", progress);
                    paper.intervalLabel.setText(text);

                    paper.intervalSeconds = progress;
                    SharedPreferences.Editor editor =
                            StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                    editor.putInt("DTTextInterval", progress);
                    editor.apply();
                }
                break;
            case 1:
                // The bar starts at 0 but the count starts at 1, so progress 0 stores 1 and
                // progress 4 stores 5.
                int value = progress + 1;
                if (value != paper.repeatCount) {
                    paper.activity.playClickSound();

                    String text = String.format(Locale.CHINESE, "重复次数：%d次", value);
                    paper.repeatLabel.setText(text);

                    paper.repeatCount = value;
                    SharedPreferences.Editor editor =
                            StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                    editor.putInt("DTTextRepeat", value);
                    editor.apply();
                }
                break;
            default:
                // Speed is kept in tenths with an offset of 3: progress 7 gives 10, shown as 1.0
                // and labelled normal, while progress 0 gives 3, shown as 0.3.
                paper.speedTenths = progress + 3;

                String text = String.format(Locale.CHINESE, "语速：%.1f", paper.speedTenths / 10.0);
                // Label bands on the tenths value: below 6 very slow, 6–7 slower, 8–9 slightly
                // slow, exactly 10 normal, 11–12 slightly fast, 13–15 faster, and 16 or more very
                // fast.
                if (paper.speedTenths < 6) {
                    text += " 很慢";
                } else if (paper.speedTenths < 8) {
                    text += " 较慢";
                } else if (paper.speedTenths < 10) {
                    text += " 稍慢";
                } else if (paper.speedTenths == 10) {
                    text += " 正常";
                } else if (paper.speedTenths < 13) {
                    text += " 稍快";
                } else if (paper.speedTenths < 16) {
                    text += " 较快";
                } else {
                    text += " 很快";
                }

                paper.speedLabel.setText(text);

                SharedPreferences.Editor editor =
                        StringUtils.getPrefsEditor(paper.activity, "YSMJFiles", 0);
                editor.putInt("DTTextSpeed", paper.speedTenths);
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

    public SeekBarListener2(DtTextPaper paper, int mode) {
        this.mode = mode;
        this.paper = paper;
    }
}
