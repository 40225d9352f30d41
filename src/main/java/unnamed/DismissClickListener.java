/*
 * On click, if the dialog in holder.primary is showing, dismisses it and calls
 * onRecordFinished(false) on holder.extra; otherwise it does nothing. primary must be a Dialog and
 * extra a TaskDispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final DialogHelper holder;

    public DismissClickListener(DialogHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (((Dialog) holder.primary).isShowing()) {
            ((Dialog) holder.primary).dismiss();
            ((TaskDispatcher) holder.extra).onRecordFinished(false);
        }
    }
}
