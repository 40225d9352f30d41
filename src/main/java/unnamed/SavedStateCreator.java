/*
 * One Parcelable creator serves several saved-state classes: kind, fixed at construction, picks
 * both the class createFromParcel builds and the array type newArray returns. The two switches
 * must keep the same mapping, and any kind other than 0, 3, 6 or 8 falls to WordSavedState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the saved states; kind names the class, as each class's CREATOR passes it.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 0:
                // The empty state is written with no superState, so anything else is an error.
                if (source.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                // Kind 0 hands back the shared EMPTY_STATE instance, not a new object, after
                // reading one parcelable from the source.
                return AbstractSavedState.EMPTY_STATE;
            case 3:
                return new BottomSheetSavedState(source, loader);
            case 6:
                return new SavedState(source, loader);
            case 8:
                return new BundleParcelable(source, loader);
            default: // 11
                return new WordSavedState(source, loader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Passing a null loader lets both entry points share the one switch.
        return createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new AbstractSavedState[size];
            case 3:
                return new BottomSheetSavedState[size];
            case 6:
                return new SavedState[size];
            case 8:
                return new BundleParcelable[size];
            default: // 11
                return new WordSavedState[size];
        }
    }
}
