/*
 * Comparator for the MaterialButton children of one MaterialButtonToggleGroup, ranking buttons by
 * checked state, then pressed state, then child index.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    // Orders by checked state, then pressed state, then position in the group
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be MaterialButton instances; any other type throws
        // ClassCastException here.
        MaterialButton firstButton = (MaterialButton) first;
        MaterialButton secondButton = (MaterialButton) second;
        // Boolean.compareTo puts false before true, so unchecked buttons sort first; for example,
        // unchecked against checked gives -1.
        int checkedOrder = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
        if (checkedOrder != 0) {
            return checkedOrder;
        }
        int pressedOrder = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
        // indexOfChild returns -1 for a view outside the group, so such a button sorts ahead of
        // group members once checked and pressed states tie.
        return pressedOrder != 0 ? pressedOrder : Integer.valueOf(this.toggleGroup.indexOfChild(firstButton)).compareTo(Integer.valueOf(this.toggleGroup.indexOfChild(secondButton)));
    }
}
