package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.Advert;

/**
 * Advert's skip button: ends the countdown at once and starts the book lookup.
 */
public final class SkipAdClickListener implements View.OnClickListener {
    public final Advert activity;

    public SkipAdClickListener(Advert activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before selectBook runs, so it is already true during the lookup.
        activity.countDownOk = true;
        activity.selectBook();
    }
}
