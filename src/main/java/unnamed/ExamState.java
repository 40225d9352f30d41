/*
 * Parcelable snapshot of exam progress: total and current counters, two ID arrays with their
 * counts, three flags and a list of records.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ExamState implements Parcelable {
    public boolean finished;
    public boolean passed;
    public boolean locked;
    public int total;
    public int current;
    public int[] firstIds;
    public int[] secondIds;
    public int firstCount, secondCount;
    public ArrayList records;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(current);
        dest.writeInt(firstCount);
        // An array is written only when its count is positive, so the reader must read each count
        // first and skip the array when it is zero or less.
        if (firstCount > 0) dest.writeIntArray(firstIds);
        dest.writeInt(secondCount);
        if (secondCount > 0) dest.writeIntArray(secondIds);
        // Flags are written as ints 1 or 0, in the order finished, passed, locked.
        dest.writeInt(finished ? 1 : 0);
        dest.writeInt(passed ? 1 : 0);
        dest.writeInt(locked ? 1 : 0);
        dest.writeList(records);
    }

    /**
     * Reading is done by ParcelCreator built with 16, and it has to read fields in exactly this
     * write order.
     */
    public static final Parcelable.Creator<ExamState> CREATOR = new ParcelCreator(16);
}
