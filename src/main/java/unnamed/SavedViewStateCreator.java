/*
 * Every entry point builds a SavedViewState whatever kind holds; the one-argument createFromParcel
 * passes a null class loader, and newArray returns a SavedViewState array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back a SavedViewState (kind 16, the only kind its CREATOR passes).
 */
public final class SavedViewStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedViewStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedViewState(source, loader);
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new SavedViewState(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedViewState[size];
    }
}
