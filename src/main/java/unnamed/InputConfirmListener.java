/*
 * Saves the text typed into a dialog's edit field as the user nickname when a dialog button is
 * clicked. It reads the view captured at construction and reaches the activity through the
 * dispatcher's target. Any target that is not a ShowInputDialogListener fails with
 * ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.nordetor.mjczyytbx.R;

public final class InputConfirmListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final TaskDispatcher dispatcher;

    public InputConfirmListener(View view, TaskDispatcher dispatcher) {
        this.dialogView = view;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String obj = ((EditText) this.dialogView.findViewById(R.id.editText1)).getText().toString();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPref = ((ShowInputDialogListener) this.dispatcher.target).fragment.activity.getSharedPreferences("YSMJFiles", 0);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString("USER_NICK", obj);
        // apply writes asynchronously, and an empty field is stored as an empty string rather than
        // removing the key.
        edit.apply();
    }
}
