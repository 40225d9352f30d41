package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;

/**
 * The continue button of the IPA follow-reading page: goes on to the exercise page.
 */
public final class FollowContinueListener implements View.OnClickListener {
    public final PhoneticFollow follow;

    public FollowContinueListener(PhoneticFollow follow) {
        this.follow = follow;
    }

    @Override
    public void onClick(View view) {
        follow.activity.playClickSound();
        follow.activity.navController.navigate(R.id.id_phoneticexercise);
    }
}
