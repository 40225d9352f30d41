package unnamed;

public abstract class ObservableValue {
    /**
     * Sentinel meaning never set, kept distinct from a stored null.
     */
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    public volatile Object data;
    public volatile Object version_;

    public final ObserverMap observers;

    public boolean dispatchingValue;
    public boolean dispatchInvalidated;

    public ObservableValue() {
        observers = new ObserverMap();
        this.data = NOT_SET;
        this.version_ = NOT_SET;
    }
}
