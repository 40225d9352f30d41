/*
 * Parcelable snapshot of a BottomSheetBehavior's state, its peek height, and its hideable,
 * skip-collapsed and draggable flags. One constructor captures these from a live behavior. The
 * other restores them from a Parcel in exactly the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends AbstractSavedState {
  public final int state;
  public final int peekHeight;
  public final boolean hideable;
  public final boolean skipCollapsed;
  public final boolean draggable;

  public BottomSheetSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    state = source.readInt();
    peekHeight = source.readInt();
    // Booleans travel as ints, and only 1 reads back as true, so any other stored value restores
    // false.
    hideable = source.readInt() == 1;
    skipCollapsed = source.readInt() == 1;
    draggable = source.readInt() == 1;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(state);
    out.writeInt(peekHeight);
    out.writeInt(hideable ? 1 : 0);
    out.writeInt(skipCollapsed ? 1 : 0);
    out.writeInt(draggable ? 1 : 0);
  }

  public BottomSheetSavedState(BottomSheetBehavior behavior) {
    // Using EMPTY_STATE as the super state means no parent view state is carried along with this
    // snapshot.
    super(AbsSavedState.EMPTY_STATE);
    this.state = behavior.getState();
    this.peekHeight = behavior.getPeekHeight();
    this.hideable = behavior.isHideable();
    this.skipCollapsed = behavior.getSkipCollapsed();
    this.draggable = behavior.isDraggable();
  }

  public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(3);
}
