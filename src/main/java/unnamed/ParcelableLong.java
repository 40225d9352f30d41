/*
 * Wraps a single long so it can travel in a Parcel. Equality and the hash code depend only on that
 * value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableLong implements Parcelable {
    /**
     * Reading back is delegated to ParcelCreator, built with argument 7. writeToParcel writes just
     * the one long.
     */
    public static final Creator<ParcelableLong> CREATOR = new ParcelCreator(7);
    public final long value;

    public ParcelableLong(long value) {
        this.value = value;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParcelableLong)) {
            return false;
        }
        ParcelableLong parcelableLong = (ParcelableLong) obj;
        return this.value == parcelableLong.value;
    }

    public final int hashCode() {
        long value = this.value;
        // Arrays.hashCode over a one-element array gives 31 plus the Long hash, so value 5 hashes
        // to 36 and equal values hash alike.
        return Arrays.hashCode(new Object[]{Long.valueOf(value)});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.value);
    }
}
