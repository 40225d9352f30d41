package unnamed;

/**
 * Implemented by classes that provide their own behavior.
 */
public interface BehaviorHolder {

    /**
     * The behavior that this class has.
     */
    CoordinatorBehavior getBehavior();

}
