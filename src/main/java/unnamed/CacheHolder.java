/*
 * Holds one static concurrent map that is shared across the whole process.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheHolder {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
