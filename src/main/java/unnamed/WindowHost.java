/*
 * Declares the setters through which a host receives a window callback and a window title.
 */
package unnamed;

import android.view.Window;

public abstract interface WindowHost {
    public abstract void setWindowCallback(Window.Callback callback);

    public abstract void setWindowTitle(CharSequence title);
}
