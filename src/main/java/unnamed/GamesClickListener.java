/*
 * Handles a click by playing the activity's click sound, then navigating to the id_gamehome
 * destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.HomeFragment;

public final class GamesClickListener implements android.view.View.OnClickListener {
    public final HomeFragment fragment;

    public GamesClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;

    }

    @Override
    public void onClick(View view) {
        // This assignment compiles only because HomeFragment is a MainFragment, whose activity
        // field supplies both sound and navigation.
        MainFragment mainFragment = fragment;
        // The click sound plays before navigation.
        mainFragment.activity.playClickSound();
        mainFragment.activity.navController.navigate(R.id.id_gamehome);
    }
}
