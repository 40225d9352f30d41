/*
 * An Observable of ActionBase2 observers; dispatchChanged calls execute on each, walking from last
 * registered to first.
 */
package unnamed;

import android.database.Observable;

public final class ChangeNotifier extends Observable {

    public final void dispatchChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--)
            ((ActionBase2)mObservers.get(i)).execute();
    }

    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }
}
