/*
 * Confirm-button handler that closes the helper's primary dialog and then rebuilds the board of
 * the hbGameLink reached through the helper's TaskDispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;

public final class DialogConfirmListener implements View.OnClickListener {
    public final DialogHelper owner;

    @Override
    public final void onClick(View v) {
        DialogHelper helper = this.owner;
        // The rebuild happens only if the dialog was still showing, so a tap after it has closed
        // does not call createView again.
        if (((Dialog) helper.primary).isShowing()) {
            ((Dialog) helper.primary).dismiss();
            hbGameLink game = (hbGameLink) ((TaskDispatcher) helper.extra).target;
            // The click sound plays before the board is rebuilt.
            game.activity.playClickSound();
            game.createView();
        }
    }

    public DialogConfirmListener(DialogHelper owner) {
        super();
        this.owner = owner;
    }
}
