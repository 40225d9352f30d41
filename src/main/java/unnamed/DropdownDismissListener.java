/*
 * When a DropdownHelper's auto-complete dropdown is dismissed, this marks it dismissed, records
 * the dismissal time in epoch milliseconds and sets its expanded state to false.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownHelper owner;

    public DropdownDismissListener(DropdownHelper dropdownHelper) {
        this.owner = dropdownHelper;
    }

    @Override
    public final void onDismiss() {
        owner.dismissed = true;
        owner.lastDismissTime = System.currentTimeMillis();
        owner.setDropdownExpanded(false);
    }
}
