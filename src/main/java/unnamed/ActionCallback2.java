package unnamed;

/**
 * What a popup runs when it is dismissed (DismissListener2's other kinds).
 */
public interface ActionCallback2 {
    /**
     * Runs after the popup has gone; takes and returns nothing.
     */
    void invoke();
}
