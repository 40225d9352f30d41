package unnamed;

import android.widget.TextView;

/**
 * The views of one home grid cell (item_function).
 */
public final class HomeItemHolder {
    /**
     * Plain slots assigned by whoever inflates item_function; nothing here sets them.
     */
    public TextView title;
    public TextView subtitle;
    public TextView study;
}
