package unnamed;

/**
 * Receives the button an InputDialog was closed with (1 OK, 0 Cancel, 2 any other) and the
 * dialog's mode, which tells the dialogs sharing one callback apart.
 */
public interface DialogResultCallback {
    /**
     * result is the button code. actionId is the dialog's mode and tells the dialogs apart, not
     * the buttons.
     */
    void onActionResult(int result, int actionId);
}
