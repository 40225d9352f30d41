package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;

/**
 * The buttons of the game dialogs DialogHelper builds (finish dialogs kinds 20 and 23, tips dialog
 * kind 22). Each closes the dialog; action 0 (back) and 1 (next level / play again) then hand the
 * choice to the game's TaskDispatcher (onRecordFinished), or, for the picture-book link game, leave
 * or restart it. Action 2 (tips) only closes.
 */
public final class GameDialogListener implements View.OnClickListener {
    public final DialogHelper helper;
    public final int action;

    public GameDialogListener(DialogHelper helper, int action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        ((Dialog) helper.primary).dismiss();
        if (action == 2) {
            return;
        }
        // For actions 0 and 1, extra must hold a TaskDispatcher, or the cast throws.
        TaskDispatcher dispatcher = (TaskDispatcher) helper.extra;
        // The link game is restarted or left directly, without onRecordFinished.
        if (dispatcher.target instanceof hbGameLink) {
            hbGameLink link = (hbGameLink) dispatcher.target;
            link.activity.playClickSound();
            if (action == 1) {
                link.createView();
            } else {
                link.activity.navController.popBackStack();
            }
            return;
        }
        // true for next level or play again, false for back.
        dispatcher.onRecordFinished(action == 1);
    }
}
