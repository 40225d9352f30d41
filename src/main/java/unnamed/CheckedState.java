/*
 * Builds a settings dialog with two switches, one for letter sound and one for word animation,
 * both set from the values passed in. Each switch gets a CheckChangeListener tagged 0 or 1. The OK
 * button saves the two boolean fields to shared preferences, while Cancel only closes the dialog.
 * The constructor prepares the views but does not show the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import com.nordetor.mjczyytbx.R;

public final class CheckedState implements View.OnClickListener {
    public final Context context;
    public final View dialogView;
    public final Dialog dialog;
    public boolean letterSoundOn;
    public boolean wordAnimateOn;

    public CheckedState(Context context, boolean letterState, boolean animateState) {
        this.context = context;
        this.dialogView = View.inflate(context, R.layout.dialog_abdcsettings, null);
        this.dialog = new Dialog(context, R.style.DialogTools);
        Button btOK = (Button) this.dialogView.findViewById(R.id.btOK);
        Button btCancel = (Button) this.dialogView.findViewById(R.id.btCancel);
        Switch swLetterSound = (Switch) this.dialogView.findViewById(R.id.swLetterSound);
        Switch swWordAnimate = (Switch) this.dialogView.findViewById(R.id.swWordAnimate);
        // The fields start at the passed states, so pressing OK without touching a switch saves
        // the values unchanged.
        this.letterSoundOn = letterState;
        this.wordAnimateOn = animateState;
        swLetterSound.setChecked(letterState);
        swWordAnimate.setChecked(animateState);
        swLetterSound.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        swWordAnimate.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        btOK.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.btOK) {
            // Mode 0 is Context.MODE_PRIVATE, and the application context is used whichever
            // context the dialog was built with.
            SharedPreferences prefs = this.context.getApplicationContext().getSharedPreferences("YSMJFiles", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AbdcLetterSound", this.letterSoundOn);
            editor.putBoolean("AbdcWordAnimate", this.wordAnimateOn);
            // apply() queues the write in the background, so the dialog closes without waiting for
            // the disk.
            editor.apply();
            this.dialog.dismiss();
        }
        // This runs for both buttons. For Cancel it is the only dismissal. After OK the dialog has
        // already been dismissed, and the isShowing check keeps it from being dismissed a second
        // time.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
