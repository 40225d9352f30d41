package unnamed;

import android.view.View;

/**
 * Static wrapper for {@code View.hasOnClickListeners}.
 */
public abstract class ViewClickUtils {

    /**
     * Returns true only when a click listener is set on the view.
     */
    public static boolean hasClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}
