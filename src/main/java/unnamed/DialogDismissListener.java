/*
 * Click listener that closes the dialog kept in a DialogHolder; the isShowing check makes a click
 * on an already hidden dialog do nothing.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final DialogHolder dialogHolder;

    public DialogDismissListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        if (dialogHolder.dialog.isShowing()) {
            dialogHolder.dialog.dismiss();
        }
    }
}
