package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;

public final class DialogConfirmListener implements View.OnClickListener {
    public final DialogHelper owner;

    @Override
    public final void onClick(View v) {
        DialogHelper helper = this.owner;
        // Acts only while showing. helper.extra must be a TaskDispatcher whose target is an
        // hbGameLink.
        if (((Dialog) helper.dialog).isShowing()) {
            ((Dialog) helper.dialog).dismiss();
            hbGameLink game = (hbGameLink) ((TaskDispatcher) helper.extra).target;
            // The board is reset before it is rebuilt.
            game.board.reset();
            game.buildBoard();
        }
    }

    public DialogConfirmListener(DialogHelper owner) {
        super();
        this.owner = owner;
    }
}
