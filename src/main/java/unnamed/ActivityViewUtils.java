/*
 * Looks up a view by id and returns it cast to the caller's type.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityViewUtils {
    public static <T> T findView(Activity activity, int viewId) {
        return (T) activity.requireViewById(viewId);
    }
}
