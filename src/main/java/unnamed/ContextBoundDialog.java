/*
 * A BaseDialog whose toggle runs the base handling first and then passes the same flag on to
 * innerDialog.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundDialog extends BaseDialog {

    @Override
    public final void onToggle(boolean enabled) {
        super.onToggle(enabled);
        innerDialog.onToggle(enabled);
    }

    public ContextBoundDialog(Context context, MenuContainer menuContainer, ItemContext itemContext) {
        super(context, menuContainer, itemContext);
    }
}
