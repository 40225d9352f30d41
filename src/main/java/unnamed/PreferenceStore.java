/*
 * Builds the video/pattern settings dialog from the layout and presets its radio groups and
 * checkbox from the values passed in. It keeps those values in fields and installs change
 * listeners that hold this object. On OK it saves the fields to shared preferences, reports them
 * to the listener with code 1 and dismisses. On any other click it reports code 0 with zeroed
 * values if the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordetor.mjczyytbx.R;

public final class PreferenceStore implements View.OnClickListener {
   public final Context context;
   public final TaskDispatcher listener;
   public final Dialog dialog;
   /**
    * These four fields are what OK saves, so they must reflect the current selection when OK is
    * pressed.
    */
   public boolean originalSound;
   public boolean continueReading;
   public int textMode;
   public int completeMode;
   public final View dialogView;

   public PreferenceStore(Context context, TaskDispatcher listener, int textMode, boolean originalSound,
         boolean continueReading, int completeMode) {
      super();
      this.context = context;
      this.listener = listener;
      final View view = View.inflate(context, R.layout.dialog_videosettings, null);
      this.dialogView = view;
      this.dialog = new Dialog(context, R.style.DialogTools);
      final Button okButton = (Button)view.findViewById(R.id.btOK);
      final Button button = (Button)this.dialogView.findViewById(R.id.btCancel);
      final RadioGroup radioGroup1 = (RadioGroup)this.dialogView.findViewById(R.id.rgText);
      final RadioGroup radioGroup2 = (RadioGroup)this.dialogView.findViewById(R.id.rgOnComplete);
      final RadioGroup radioGroup3 = (RadioGroup)this.dialogView.findViewById(R.id.rgVoice);
      final CheckBox checkBox = (CheckBox)this.dialogView.findViewById(R.id.cbContinue);
      final RadioButton radioButton = (RadioButton)this.dialogView.findViewById(R.id.rbPlayNext);
      // The play-next option is hidden, yet completeMode 2 still checks it below, keeping that
      // value selectable from code.
      radioButton.setVisibility(View.GONE);
      this.textMode = textMode;
      this.completeMode = completeMode;
      this.originalSound = originalSound;
      this.continueReading = continueReading;
      // textMode 1 selects English, 2 selects Chinese, and any other value selects the combined
      // option.
      if (textMode == 1) {
         radioGroup1.check(R.id.rbEn);
      } else if (textMode == 2) {
         radioGroup1.check(R.id.rbZh);
      } else {
         radioGroup1.check(R.id.rbENZH);
      }

      int mode = this.completeMode;
      if (mode == 1) {
         radioGroup2.check(R.id.rbRecycle);
      } else if (mode == 2) {
         radioGroup2.check(radioButton.getId());
      } else {
         radioGroup2.check(R.id.rbStop);
      }

      if (originalSound) {
         radioGroup3.check(R.id.rbOrigin);
      } else {
         radioGroup3.check(R.id.rbRecord);
      }

      checkBox.setChecked(continueReading);
      radioGroup1.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
      radioGroup2.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
      radioGroup3.setOnCheckedChangeListener(new SettingsCheckedListener(this, 2));

      checkBox.setOnCheckedChangeListener(
         new CheckChangeListener2(2, this)
      );

      okButton.setOnClickListener(this);
      button.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      int viewid = v.getId();
      Dialog dlg =  this.dialog;

      if (viewid == R.id.btOK) {
         // Mode 0 opens the file as private to the app. apply writes asynchronously, while the
         // listener below is told at once.
         SharedPreferences pm = this.context
            .getApplicationContext()
            .getSharedPreferences("YSMJFiles", 0);
         SharedPreferences.Editor edit = pm.edit();
         // The video screen (listener kind 28) reads its settings under its own keys.
         boolean video = this.listener.kind == 28;
         edit.putInt(video ? "VideoShowTextMode" : "PatternShowTextMode", this.textMode);
         edit.putInt(video ? "OnCompleteMode" : "PatternCompleteMode", this.completeMode);
         edit.putBoolean(video ? "VideoOriginalSound" : "PatternOriginalSound", this.originalSound);
         edit.putBoolean(video ? "VideoReadTextContinue" : "PatternReadTextContinue", this.continueReading);
         edit.apply();

         this.listener.onSettingsChanged(
            1,
            this.textMode,
            this.originalSound,
            this.continueReading,
            this.completeMode);

         dlg.dismiss();
      }

      // After OK, this runs only if the dialog still reports showing. Cancel always reaches it and
      // reports code 0 with neutral values.
      if (dlg != null) {
         boolean ret = dlg.isShowing();
         if (ret) {
            this.listener.onSettingsChanged(0, 0, false, false, 0);
            dlg.dismiss();
         }
      }
   }
}
