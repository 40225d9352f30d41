/*
 * Groups an Activity and a tag with a ProgressDialog that can be replaced, and an ActionHandler
 * built with this holder, the main looper and 3.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

public final class ActivityHolder2 {
    public final Activity activity;
    public ProgressDialog helper;
    public final ActionHandler handler = new ActionHandler(this, Looper.getMainLooper(), 3);
    public final String tag;

    public ActivityHolder2(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

}
