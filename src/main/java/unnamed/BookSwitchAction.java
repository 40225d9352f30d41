package unnamed;

/**
 * A pending book change of the book picker: the picker fragment (activity) and the chosen book
 * (data, an AdvertHolder). TaskDispatcher kind 21 carries it out when the user confirms.
 */
public final class BookSwitchAction {
    /**
     * Both fields are plain Object, so the consumer must cast them to the types it expects.
     */
    public final Object activity;
    public final Object data;

    public BookSwitchAction(Object activity, Object data) {
        this.activity = activity;
        this.data = data;
    }
}
