/*
 * Wraps a Bundle so it can travel through a Parcel: writeToParcel writes the bundle as is, and the
 * two-argument constructor reads it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable implements Parcelable {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new SavedStateCreator(8);
    public final Bundle bundle;

    public BundleParcelable(Parcel source, ClassLoader loader) {
        this.bundle = source.readBundle();
        // Skipped when no loader is given or the parcel held a null bundle; the loader lets the
        // bundle resolve classes stored in it when they are read later.
        if (loader != null && this.bundle != null) {
            this.bundle.setClassLoader(loader);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
