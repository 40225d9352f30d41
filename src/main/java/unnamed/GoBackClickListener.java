package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;

/**
 * Jumps from an exercise question screen (types 7 and 14) to the report; the screens show it once
 * the exercise has been finished.
 */
public final class GoBackClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public GoBackClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No exercise state is saved here before leaving the question screen for the report.
        fragment.activity.navController.navigate(R.id.id_exerfinish);
    }
}
