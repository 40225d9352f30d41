/*
 * Dismisses the holder's dialog on click, and the isShowing check makes a click on a dismissed
 * dialog do nothing.
 */
package unnamed;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;

    public DialogDismissClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.dialogHolder.dialog.isShowing()) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
