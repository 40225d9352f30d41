/*
 * Drives a playback settings dialog. The constructor inflates dialog_textsettings, copies the
 * initial values into fields, sets every control to match, and gives each control a listener built
 * on this object. Nothing is saved until OK, which writes all seven values to the YSMJFiles
 * preferences and reports them to listener with code 1. A click that leaves the dialog showing
 * reports code 0 with zeroed values instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

import java.util.Locale;

public final class TextSettingsDialog implements View.OnClickListener {
    public final Context context;
    public final DispatchHolder listener;
    public final View contentView;
    public final Dialog dialog;

    /**
     * Working copy of the settings, seeded by the constructor and then saved and reported by
     * onClick.
     */
    public int textSpeed;
    public int readTime;
    public int showTextMode;
    public int loopMode;
    public boolean originalSound;
    public boolean showTextDetail;
    public boolean readTextContinue;

    public TextSettingsDialog(final Context context, final DispatchHolder listener, final int initSpeed, final int initReadTime, final int initShowTextMode, final int initLoopMode, final boolean initOriginalSound, final boolean initShowTextDetail, final boolean initReadTextContinue) {
        this.context = context;
        this.listener = listener;
        this.contentView = View.inflate(context, R.layout.dialog_textsettings, null);
        this.dialog = new Dialog(context, R.style.DialogTools);
        final Button btnOK = (Button) this.contentView.findViewById(R.id.btOK);
        final Button btnCancel = (Button) this.contentView.findViewById(R.id.btCancel);
        final SeekBar seekBarSpeed = (SeekBar) this.contentView.findViewById(R.id.sbSpeed);
        final TextView textSpeed = (TextView) this.contentView.findViewById(R.id.tvSpeed);
        final SeekBar seekBarReadTime = (SeekBar) this.contentView.findViewById(R.id.sbReadTime);
        final TextView textReadTime = (TextView) this.contentView.findViewById(R.id.tvReadTime);
        final RadioGroup rgText = (RadioGroup) this.contentView.findViewById(R.id.rgText);
        final RadioGroup rgVoice = (RadioGroup) this.contentView.findViewById(R.id.rgVoice);
        final RadioGroup rgLoop = (RadioGroup) this.contentView.findViewById(R.id.rgLoop);
        final CheckBox cbShowTextDetail = (CheckBox) this.contentView.findViewById(R.id.cbDetail);
        final CheckBox cbReadTextContinue = (CheckBox) this.contentView.findViewById(R.id.cbContinue);

        // 初始化
        this.textSpeed = initSpeed;
        this.readTime = initReadTime;
        this.showTextMode = initShowTextMode;
        this.loopMode = initLoopMode;
        this.originalSound = initOriginalSound;
        this.showTextDetail = initShowTextDetail;
        this.readTextContinue = initReadTextContinue;

        // The speed bar is offset by 3, so speed 10 sits at progress 7 and progress 0 means speed
        // 3.
        seekBarSpeed.setProgress(initSpeed - 3);
        String speedValue;
        // The label shows speed in tenths, so 10 reads 1.0, followed by a word band: below 6 very
        // slow, 6–7 slower, 8–9 a bit slow, exactly 10 normal, 11–12 a bit fast, 13–15 faster, 16
        // and up very fast. For example, 12 shows "语速：1.2 稍快".
        speedValue = String.format(Locale.CHINESE, "语速：%.1f", this.textSpeed / 10.0);
        if (this.textSpeed < 6) {
            speedValue += " 很慢";
        } else if (this.textSpeed < 8) {
            speedValue += " 较慢";
        } else if (this.textSpeed < 10) {
            speedValue += " 稍慢";
        } else if (this.textSpeed == 10) {
            speedValue += " 正常";
        } else if (this.textSpeed < 13) {
            speedValue += " 稍快";
        } else if (this.textSpeed < 16) {
            speedValue += " 较快";
        } else {
            speedValue += " 很快";
        }
        textSpeed.setText(speedValue);

        // The read-time bar is offset by 1, so a 3-second pause sits at progress 2; the label
        // shows whole seconds.
        seekBarReadTime.setProgress(this.readTime - 1);
        textReadTime.setText(String.format(Locale.CHINESE, "跟读预留时长：%d秒", this.readTime));

        // Modes 1 and 2 select rbEn and rbZh; any other value, 0 included, falls back to rbENZH.
        if (this.showTextMode == 1) {
            rgText.check(R.id.rbEn);
        } else if (this.showTextMode == 2) {
            rgText.check(R.id.rbZh);
        } else {
            rgText.check(R.id.rbENZH);
        }

        // Loop mode 1 picks rbUnit, 2 picks rbBook, and any other value picks rbSection.
        if (this.loopMode == 1) {
            rgLoop.check(R.id.rbUnit);
        } else if (this.loopMode == 2) {
            rgLoop.check(R.id.rbBook);
        } else {
            rgLoop.check(R.id.rbSection);
        }

        if (this.originalSound) {
            rgVoice.check(R.id.rbOrigin);
        } else {
            rgVoice.check(R.id.rbRecord);
        }

        cbShowTextDetail.setChecked(this.showTextDetail);
        cbReadTextContinue.setChecked(this.readTextContinue);

        // 事件回调
        seekBarSpeed.setOnSeekBarChangeListener(new SpeedSeekListener(this, textSpeed, 0));
        // The two bars share SpeedSeekListener and the groups share SettingsRadioListener; each
        // instance gets this dialog plus its own trailing index.
        seekBarReadTime.setOnSeekBarChangeListener(new SpeedSeekListener(this, textReadTime, 1));
        rgText.setOnCheckedChangeListener(new SettingsRadioListener(this, 0));
        rgLoop.setOnCheckedChangeListener(new SettingsRadioListener(this, 1));
        rgVoice.setOnCheckedChangeListener(new SettingsRadioListener(this, 2));
        cbShowTextDetail.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        cbReadTextContinue.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));

        // One onClick serves both buttons, which it tells apart by view id.
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btOK){
            // Settings go to the app context's private YSMJFiles preferences. apply() writes in
            // the background, so the listener call below may run before the write has finished.
            final SharedPreferences mSharedPreferences = this.context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
            final SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putInt("TextSpeed", this.textSpeed);
            mEditor.putInt("ReadTime", this.readTime);
            mEditor.putInt("ShowTextMode", this.showTextMode);
            mEditor.putInt("LoopMode", this.loopMode);
            mEditor.putBoolean("OriginalSound", this.originalSound);
            mEditor.putBoolean("ShowTextDetail", this.showTextDetail);
            mEditor.putBoolean("ReadTextContinue", this.readTextContinue);
            mEditor.apply();

            // 回调
            this.listener.applyPlaybackSettings(1, this.textSpeed, this.readTime, this.showTextMode, this.loopMode, this.originalSound, this.showTextDetail, this.readTextContinue);
            // On the UI thread this dismiss makes the isShowing check below false, so OK reports
            // only code 1.
            this.dialog.dismiss();
        }
        // Cancel, or any click while the dialog is still showing, reports code 0 with all values
        // zeroed and closes the dialog without saving.
        if(this.dialog != null && this.dialog.isShowing()) {
            this.listener.applyPlaybackSettings(0, 0, 0, 0, 0, false, false, false);
            this.dialog.dismiss();
        }
    }
}
