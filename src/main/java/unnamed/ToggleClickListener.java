/*
 * On click, flips the owner's toggle view, passes it to updateState, then calls notifyChanged, so
 * the notification comes after the state update.
 */
package unnamed;

import android.view.View;

final public class ToggleClickListener implements View.OnClickListener {
    final public ToggleItem owner;

    public ToggleClickListener(ToggleItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleView.toggle();
        owner.updateState(owner.toggleView);
        owner.notifyChanged();
        throw null;
    }
}
