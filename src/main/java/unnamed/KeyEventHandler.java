package unnamed;

import android.view.KeyEvent;

/**
 * Receives {@code KeyEvent}s.
 */
public interface KeyEventHandler {

    /**
     * Receives a key event.
     *
     * @param keyEvent the received event.
     * @return whether the event was handled.
     */

    boolean handleKeyEvent(KeyEvent keyEvent);

}
