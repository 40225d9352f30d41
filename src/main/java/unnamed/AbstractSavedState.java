/*
 * Base for saved view state that carries the parent's saved state and writes it into the parcel.
 * Reading a parcel turns a null parent state into the shared EMPTY_STATE marker, and passing that
 * marker to the one-argument constructor turns it back into null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSavedState implements Parcelable {
    public static final EmptySavedState EMPTY_STATE;
    public static final Parcelable.Creator<AbstractSavedState> CREATOR;
    public final Parcelable superState;

    static {
        EmptySavedState emptySavedState = new EmptySavedState();
        EMPTY_STATE = emptySavedState;
        CREATOR = new SavedStateCreator(0);
    }

    public AbstractSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public AbstractSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY_STATE stores null, so writeToParcel writes a null parcelable, and reading
        // that parcel back yields EMPTY_STATE again.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public AbstractSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }
}
