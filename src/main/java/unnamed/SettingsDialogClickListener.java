/*
 * Builds a settings dialog with letter-sound and word-animate switches and acts as the click
 * listener for its OK and Cancel buttons. The switches get SwitchChangeListener instances with
 * this listener and the indices 0 and 1. OK writes soundEnabled and animateEnabled to the
 * YSMJFiles shared preferences as HBLetterSound and HBWordAnimate. Either button dismisses the
 * dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.nordetor.mjczyytbx.R;

public final class SettingsDialogClickListener implements View.OnClickListener
{
	public final Context context;
	public final Dialog dialog;
	public final View dialogView;
	public boolean soundEnabled;
	public boolean animateEnabled;


	public SettingsDialogClickListener(Context context, boolean letterSound, boolean wordAnimate)
	{
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent, so its root layout params are not applied
		// during inflation.
		@SuppressLint("InflateParams")
		View root = inflater.inflate(R.layout.dialog_abdcsettings, null);

		Dialog d = new Dialog(context, R.style.DialogTools);
		Button btnOK = root.findViewById(R.id.btOK);
		Button btnCancel = root.findViewById(R.id.btCancel);

		Switch sw1 = root.findViewById(R.id.swLetterSound);
		Switch sw2 = root.findViewById(R.id.swWordAnimate);

		this.dialog = d;
		this.dialogView = root;

		// The fields start from the caller's values, so OK saves them unchanged if neither switch
		// is touched.
		soundEnabled = letterSound;
		animateEnabled = wordAnimate;

		sw1.setChecked(letterSound);
		sw2.setChecked(animateEnabled);

		sw1.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
		sw2.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));

		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}


	@Override
	public void onClick(View view)
	{
		int viewId = view.getId();
		Dialog localDialog = dialog;
		if (viewId == R.id.btOK) {
			Context appContext = context.getApplicationContext();
			SharedPreferences prefs = appContext.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("HBLetterSound", soundEnabled);
			editor.putBoolean("HBWordAnimate", animateEnabled);
			editor.apply();

			// After OK dismisses here, the check below finds the dialog no longer showing; Cancel
			// is dismissed only by that check.
			localDialog.dismiss();
		}
		if (localDialog != null && localDialog.isShowing()) {
			localDialog.dismiss();
		}
	}
}
