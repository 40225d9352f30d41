/*
 * Plain holder pairing a DelegatingLogger with an argument array.
 */
package unnamed;

public final class LogRecord {
    public DelegatingLogger logger;
    public Object[] args;
}
