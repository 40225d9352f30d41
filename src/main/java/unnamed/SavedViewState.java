package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved View state that carries an index, an offset and a nested Parcelable on top of the
 * superclass state. writeToParcel appends them after the superclass fields in that order, and the
 * two-argument constructor reads them back in the same order with the given class loader.
 */
public final class SavedViewState extends View.BaseSavedState {
   public static final Parcelable.Creator<SavedViewState> CREATOR = new SavedViewStateCreator(16);
   public Parcelable extraState;
   public int index;
   public int offset;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.index);
      parcel.writeInt(this.offset);
      parcel.writeParcelable(this.extraState, flags);
   }

   public SavedViewState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      this.index = parcel.readInt();
      this.offset = parcel.readInt();
      this.extraState = parcel.readParcelable(loader);
   }

   /**
    * Reads only the superclass fields, so index and offset stay 0 and extraState stays null.
    */
   public SavedViewState(Parcel parcel) {
      super(parcel);
   }

   public SavedViewState(Parcelable superState) {
      super(superState);
   }
}
