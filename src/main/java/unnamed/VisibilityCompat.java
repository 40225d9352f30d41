/*
 * Sets a view's transition visibility. On API 28 it defers to the superclass, and elsewhere it
 * calls View.setTransitionVisibility. After one NoSuchMethodError, the static flag turns that call
 * off for every instance.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class VisibilityCompat extends VisibilityBase {
    public static boolean useSetTransitionVisibility = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (useSetTransitionVisibility) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                useSetTransitionVisibility = false;
            }
        }
    }
}
