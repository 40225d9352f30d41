package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Implemented by classes that provide their own behavior.
 */
public interface BehaviorHolder {

    /**
     * The behavior that this class has.
     */
    CoordinatorLayout.Behavior getBehavior();

}
