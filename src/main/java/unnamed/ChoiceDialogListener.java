/*
 * Ties a popup choice dialog to the submenu it shows. Picking an entry runs that item on target,
 * dismissing the dialog closes target through owner, and menu-close callbacks dismiss the dialog
 * in return. The Menu and Back keys are tracked from press to release, so a full press closes
 * target and the dialog, while other keys go to target's shortcuts. target, dialog and owner must
 * be set before any callback runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class ChoiceDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {
    public AppSubMenu target;
    public PopupDialog dialog;
    public ChoiceOwner owner;

    @Override
    public final void onMenuClosed(AppMenu menu, boolean allMenusClosing) {
        // Dismisses only when the whole menu tree closes or when this exact submenu does; a null
        // dialog is skipped.
        if (allMenusClosing || menu == this.target) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final boolean onSubMenuOpened(AppSubMenu subMenu) {
        return false;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        ChoiceOwner owner = this.owner;
        // The adapter is created lazily and kept on owner, so click index i is resolved through
        // the same adapter on every click.
        if (owner.adapter == null) {
            owner.adapter = new ChoiceAdapter(owner);
        }
        ChoiceItem item = owner.adapter.getItem(i);
        this.target.performItem(item, null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        this.owner.closeMenu(this.target, true);
    }

    @Override
    public final boolean onKey(DialogInterface di, int i, KeyEvent event) {
        boolean handled = false;
        // 82 and 4 are Android's KEYCODE_MENU and KEYCODE_BACK.
        if (i == 82 || i == 4) {
            // On the first down event (action 0, no repeat), start tracking the key on the decor's
            // dispatcher state and consume it, so the matching up event can be recognised.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null && state.isTracking(event)) {
                            this.target.close(true);
                            di.dismiss();
                            return true;
                        }
                    }
                }
            }
            // Down events with no dispatcher state, repeats, and untracked or canceled up events
            // still try target's shortcuts.
            handled = this.target.performShortcut(i, event, 0);
        } else {
            handled = this.target.performShortcut(i, event, 0);
        }
        return handled;
    }
}
