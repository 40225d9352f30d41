/*
 * Unchecked exception carrying a message and a cause, adding nothing to RuntimeException.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
