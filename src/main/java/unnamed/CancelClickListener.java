/*
 * Click listener that closes the dialog held by its PayRecordDialog, checking isShowing first so a
 * click on an already closed dialog does nothing.
 */
package unnamed;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final PayRecordDialog holder;

    public CancelClickListener(PayRecordDialog holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PayRecordDialog recordDialog = this.holder;
        if (recordDialog.dialog.isShowing()) {
            recordDialog.dialog.dismiss();
        }
    }
}
