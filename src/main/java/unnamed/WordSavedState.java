/*
 * Saved state that carries one nested Parcelable after the base state; the parcel constructor and
 * writeToParcel read and write it in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class WordSavedState extends AbstractSavedState {
    public static final Creator<WordSavedState> CREATOR = new SavedStateCreator(11);
    public Parcelable childState;

    public WordSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public WordSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to the RecyclerView.LayoutManager class loader, so
        // readParcelable can still resolve classes.
        if (classLoader == null) {
            classLoader = androidx.recyclerview.widget.RecyclerView.LayoutManager.class.getClassLoader();
        }
        this.childState = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the base state with flags 0, which matches the order the parcel
        // constructor reads it back.
        parcel.writeParcelable(this.childState, 0);
    }
}
