package unnamed;

import android.view.View;

/**
 * A page's own back arrow: goes where the toolbar's up button goes for this page (MainActivity
 * routes it by the page's pageName, with the click sound).
 */
public final class BackClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public BackClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This goes through the same route as the toolbar up button, so both lead to the same
        // page.
        fragment.activity.onSupportNavigateUp();
    }
}
