package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.aliapi.Alipayresult;

/**
 * Alipayresult's button: during the countdown before the payment is confirmed with the server it
 * does nothing (the button asks the user to wait); otherwise it goes back to the start at once.
 */
public final class AliResultClickListener implements View.OnClickListener {
    public final Alipayresult activity;

    public AliResultClickListener(Alipayresult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored for 5 s after startTime while the timer is set; later taps go back even
        // if it is still set.
        if (activity.confirmTimer != null && System.currentTimeMillis() - activity.startTime < 5000) {
            return;
        }
        activity.queryResult(0);
    }
}
