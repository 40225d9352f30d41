/*
 * Final unchecked Android runtime exception carrying only a caller-supplied message string.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class LayoutRuntimeException extends AndroidRuntimeException {
    public LayoutRuntimeException(String message) {
        super(message);
    }
}
