package unnamed;

/**
 * Receives the clicks that HostClickListener forwards.
 */
public interface ClickHost {
    /**
     * Called once per forwarded click, with no view or event passed on.
     */
    void handleClick();
}
