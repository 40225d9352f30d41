package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.MainActivity;

/**
 * The toolbar's navigation (up) button: goes through MainActivity's own up routing.
 */
public final class ToolbarNavListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToolbarNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The return value is ignored; the button does exactly what the activity's up handling
        // does.
        activity.onSupportNavigateUp();
    }
}
