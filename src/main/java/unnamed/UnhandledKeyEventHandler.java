/*
 * Serves as the listener the framework calls for key events no view in the hierarchy consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyEventHandler implements View.OnUnhandledKeyEventListener {
    @Override
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // Always throws a NullPointerException
        throw null;
    }
}
