package unnamed;

import android.app.Dialog;

/**
 * What the dictation choice dialog leaves for its dismiss listener (DismissListener kind 5): the
 * dialog, the unit's click listener, the chosen mode (0 none, 1 text on paper, 2 text online, 3
 * words on paper, 4 words online) and the chosen word types as bits (1 type 0, 2 type 1, 4 type 3,
 * 8 type 5).
 */
public final class UnitDialogHolder {
    public Dialog dialog;
    public final UnitClickListener listener;
    /**
     * Stays 0, meaning none, if the dialog closes without a mode button.
     */
    public int mode;
    /**
     * Bits combine: types 0 and 3 together are 1 + 4 = 5.
     */
    public int wordType;

    public UnitDialogHolder(Dialog dialog, UnitClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
