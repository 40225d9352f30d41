/*
 * Array adapter that uses each item's position as its id and reports those ids as stable, so a
 * list can track its rows by position.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    public StableIdArrayAdapter(Context context, int i, int i2, Object[] objArr) {
        super(context, i, i2, objArr);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
