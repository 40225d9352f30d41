package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.aliapi.Alifind;

/**
 * Alifind's sign-in button: asks Alipay for the user's authorisation on a worker thread
 * (DispatchRunnable 5 runs AuthTask.authV2 and hands the answer to Alifind.resultHandler).
 */
public final class AliAuthClickListener implements View.OnClickListener {
    public final Alifind activity;

    public AliAuthClickListener(Alifind activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The authorisation call blocks, so it runs on a new thread; each tap starts another one.
        new Thread(new DispatchRunnable(activity, activity.authInfo(), 5)).start();
    }
}
