/*
 * Click listener that uses a HomeFragment to reach its activity's NavController and navigate to
 * the id_dictionary destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.HomeFragment;

/**
 * Opens the dictionary screen.
 */
public final class DictionaryClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public DictionaryClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from the fragment on each click, so it must be set by the time the
        // button is pressed.
        homeFragment.activity.navController.navigate(R.id.id_dictionary);
    }
}
