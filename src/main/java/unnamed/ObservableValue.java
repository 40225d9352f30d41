/*
 * Holds the state of an observable value: the current data and a pending version, both starting at
 * the NOT_SET sentinel, a lock object, an observer map and two dispatch flags.
 */
package unnamed;

import androidx.arch.core.internal.SafeIterableMap;

public abstract class ObservableValue {
    /**
     * A sentinel object, distinct from null, so that null can be a stored value.
     */
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    public volatile Object data;
    public volatile Object version_;

    public final SafeIterableMap observers;

    public boolean dispatchingValue;
    public boolean dispatchInvalidated;

    public ObservableValue() {
        observers = new SafeIterableMap();
        this.data = NOT_SET;
        this.version_ = NOT_SET;
    }
}
