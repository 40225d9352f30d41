/*
 * Parcelable state that adds five integers to the superclass's saved state, written and read in
 * the fixed order mode, position, count, index, total.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends AbstractSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR =
            new SavedStateCreator(6);

    public int mode;

    public int position;

    public int count;

    public int index;

    public int total;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        mode = 0;
        // Parcel fields are positional, so these reads must keep the same order as writeToParcel;
        // the zero assignment above is overwritten at once.
        mode = source.readInt();
        position = source.readInt();
        count = source.readInt();
        index = source.readInt();
        total = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Superclass data goes first because the reading constructor consumes it through super
        // before it reads the five ints.
        super.writeToParcel(out, flags);
        out.writeInt(mode);
        out.writeInt(position);
        out.writeInt(count);
        out.writeInt(index);
        out.writeInt(total);
    }
}
