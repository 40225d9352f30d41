/*
 * Concrete BaseViewHolder that adds nothing beyond passing up the view.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder3 extends BaseViewHolder {
    public ItemViewHolder3(View v) {
        super(v);
    }
}
