/*
 * Carries a set of strings and ints between Android components as a Parcelable. The activity
 * constructor fixes sourceIndex at -1 and flags at 0. writeToParcel and the Parcel constructor
 * must handle the seven values in the same order. The activity and context are never written, so a
 * copy rebuilt from a Parcel has both null.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityArgs implements Parcelable {
    public final int sourceIndex;
    public final String name;
    public final String label;
    public final String description;
    public final String extra;
    public final int mode;
    public final int flags;
    /**
     * Kept only in memory: an instance read back from a Parcel has activity and context null, so
     * code that reads them must handle null.
     */
    public AppCompatActivity activity;
    public Context context;
    public ActivityArgs(AppCompatActivity activity, String name, String label, String description, String extra, int mode) {
        this.activity = activity;
        this.context = activity;
        this.sourceIndex = -1;
        this.name = name;
        this.label = label;
        this.description = description;
        this.extra = extra;
        this.mode = mode;
        this.flags = 0;

    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire format: adding, removing or reordering a value here
        // needs the same change in the Parcel constructor.
        dest.writeInt(this.sourceIndex);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.description);
        dest.writeString(this.extra);
        dest.writeInt(this.mode);
        dest.writeInt(this.flags);

    }

    public static final Parcelable.Creator<ActivityArgs> CREATOR = new ParcelableCreator(2);

    /**
     * Reads the values in exactly the order writeToParcel wrote them; activity and context stay
     * null here.
     */
    public ActivityArgs(Parcel parcel) {
        this.sourceIndex = parcel.readInt();
        this.name = parcel.readString();
        this.label = parcel.readString();
        this.description = parcel.readString();
        this.extra = parcel.readString();
        this.mode = parcel.readInt();
        this.flags = parcel.readInt();
    }

}
