/*
 * Abstract item contract: subclasses build a view from an ItemContext, bind it through a
 * DispatchHolder, and report whether they are enabled and have a title.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewBase {

    public androidx.appcompat.widget.aupg7e widget;

    public abstract View createView(ItemContext itemContext);

    public abstract boolean isEnabled();

    public abstract void bind(DispatchHolder dispatchHolder);

    public abstract boolean hasTitle();
}
