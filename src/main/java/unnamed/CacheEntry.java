package unnamed;

/**
 * One value of TimedCache with the time it was stored and how long it stays valid.
 */
public final class CacheEntry {
    public String value;
    public long ttlMillis;
    public long createdAt;
}
