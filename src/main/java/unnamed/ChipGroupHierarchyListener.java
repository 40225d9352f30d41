/*
 * Watches a ChipGroup's children. Each Chip added directly to that group gets an id if it has none
 * and is wired to the group's O0oo0O0 checked-change listener; a removed Chip is unwired. Every
 * event, Chip or not, is then forwarded to the optional delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

  public ChipGroupHierarchyListener(ChipGroup chipGroup) {
    this.chipGroup = chipGroup;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    // If the parent is not this group, or the child is not a Chip, the event goes straight to the
    // delegate.
    if (parent == chipGroup && child instanceof Chip) {
      int id = child.getId();
      // generate an id if it's missing
      if (id == View.NO_ID) {
        // generateViewId returns an id that will not clash with aapt-generated resource ids.
        id = View.generateViewId();
        child.setId(id);
      }
      ((Chip) child).setOnCheckedChangeListenerInternal(chipGroup.O0oo0O0);
    }

    if (delegate != null) {
      delegate.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    if (parent == chipGroup && child instanceof Chip) {
      ((Chip) child).setOnCheckedChangeListenerInternal(null);
    }

    if (delegate != null) {
      delegate.onChildViewRemoved(parent, child);
    }
  }
}
