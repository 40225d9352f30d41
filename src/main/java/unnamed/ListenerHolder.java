package unnamed;

/**
 * Keeps the ItemContext it was created for, plus a flag.
 */
public final class ListenerHolder implements Marker7 {
    public final ItemContext owner;
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean enabled;

    public ListenerHolder(ItemContext owner) {
        this.owner = owner;
    }
}
