package unnamed;

import com.nordetor.mjczyytbx.qcode.Qcodepay;

/**
 * Qcodepay's dialog answers. Modes 0 (WeChat) and 1 (Alipay) are the server's tip after a
 * confirmed payment (DialogHelper confirm dialog): OK ends the screen with result 1 and starts
 * again from the advert screen, so the book is read as activated; closing it returns after a
 * second. Mode 2 is the "leave without a confirmed payment?" question of the back key (InputDialog):
 * OK leaves the screen.
 */
public final class PayDialogListener implements ConfirmCallback, DialogResultCallback {
    public final Qcodepay activity;
    public final int mode;

    public PayDialogListener(Qcodepay activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCode(int judge) {
        // judge 1 is OK. Any other answer returns after 1000 ms, the same as onComplete.
        if (judge == 1) {
            // The result is set before the task runs, so the caller receives 1 when this screen
            // ends.
            activity.setResult(1);
            new TaskRunner(19, activity).run();
            return;
        }
        activity.returnAfterDelay(1000);
    }

    @Override
    public void onComplete() {
        activity.returnAfterDelay(1000);
    }

    @Override
    public void onActionResult(int result, int actionId) {
        // Only mode 2 acts here. actionId is ignored, and modes 0 and 1 never finish from this
        // callback.
        if (mode == 2 && result == 1) {
            activity.finish();
        }
    }
}
