/*
 * A process-wide string cache whose entries expire a fixed time after they were last put.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TimedCache {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static void put(String key, String value) {
        if (value == null) {
            // Null is stored as an empty string, so put never stores a null value.
            value = "";
        }
        ConcurrentHashMap concurrentMap = cache;
        // An existing entry is reused and its time reset, so putting a key again restarts its
        // lifetime.
        CacheEntry entry = (CacheEntry) concurrentMap.get(key);
        if (entry == null) {
            entry = new CacheEntry();
        }
        entry.value = value;
        // entries expire after one day
        entry.ttlMillis = 86400000L;
        entry.createdAt = System.currentTimeMillis();
        concurrentMap.put(key, entry);
    }

    public static String get(String key) {
        ConcurrentHashMap concurrentMap;
        CacheEntry entry;
        if (cache != null && (entry = (CacheEntry) (concurrentMap = cache).get(key)) != null) {
            // At exactly 86400000 ms after createdAt the entry counts as expired; it is removed
            // and null returned, the same as for a missing key.
            if (System.currentTimeMillis() - entry.createdAt >= entry.ttlMillis || entry.value == null) {
                concurrentMap.remove(key);
            } else {
                return entry.value;
            }
        }
        return null;
    }
}
