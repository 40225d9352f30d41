package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.SplashActivity;

/**
 * Buttons of CountdownButtonHolder's dialogs. Kind 0 ("device changed" prompt): OK (which 1)
 * answers retry(), cancel (which 0) onComplete() on its WxAuthListener. Kind 4 (update prompt):
 * cancel goes on with the start (SplashActivity.loadResources). Each closes the dialog first.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CountdownButtonHolder holder;
    public final int which;

    public ConfirmClickListener(CountdownButtonHolder holder, int which) {
        this.holder = holder;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = (Dialog) holder.primary;
        // A tap on a dialog that is already closed does nothing, so the follow-up runs at most
        // once per showing.
        if (!dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        // Kind 4 ignores which: any button given this listener goes on with the start.
        if (holder.kind == 4) {
            ((SplashActivity) holder.quaternary).loadResources();
            return;
        }
        WxAuthListener listener = (WxAuthListener) holder.quaternary;
        // A missing listener still leaves the dialog closed.
        if (listener == null) {
            return;
        }
        if (which == 1) {
            listener.retry();
        } else {
            listener.onComplete();
        }
    }
}
