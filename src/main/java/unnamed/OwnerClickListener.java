/*
 * Handles a click in a dialog. It reads the clicked view's tag as an Integer code, passes the code
 * to the owner's extra callback, then dismisses the owner's primary dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public OwnerClickListener(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, because a null tag throws on unboxing.
        int code = (Integer) view.getTag();
        owner.getClass();
        // owner.extra must implement ConfirmCallback.
        ConfirmCallback callback = (ConfirmCallback) owner.extra;
        callback.onCode(code);
        ((Dialog) owner.primary).dismiss();
    }
}
