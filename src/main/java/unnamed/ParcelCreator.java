/*
 * A single Creator serves two parcelable types, chosen by kind: 7 rebuilds a ParcelableLong, and
 * any other kind an ExamState. Fields are read in the exact order the writer wrote them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back ParcelableLong (kind 7) and ExamState (kind 16), in the order their writeToParcel
 * writes.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            case 7:
                return new ParcelableLong(source.readLong());
            // Every kind except 7 ends up here, not only 16.
            default: // 16
                ExamState state = new ExamState();
                state.total = source.readInt();
                state.current = source.readInt();
                state.firstCount = source.readInt();
                // An array follows its count only when the count is above 0. With a count of 0
                // nothing is read and firstIds keeps its default, so the writer must skip the
                // array in that case or every later read shifts.
                if (state.firstCount > 0) {
                    state.firstIds = source.createIntArray();
                }
                state.secondCount = source.readInt();
                if (state.secondCount > 0) {
                    state.secondIds = source.createIntArray();
                }
                // Each boolean travels as an int; only 1 reads as true.
                state.finished = source.readInt() == 1;
                state.passed = source.readInt() == 1;
                state.locked = source.readInt() == 1;
                state.records = source.readArrayList(ExamState.class.getClassLoader());
                return state;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 7:
                return new ParcelableLong[size];
            default: // 16
                return new ExamState[size];
        }
    }
}
