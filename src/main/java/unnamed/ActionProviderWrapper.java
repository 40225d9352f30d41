/*
 * Adapts a platform ActionProvider to the menu's item view interface. View creation, visibility
 * and the visibility-override flag are passed straight to the wrapped provider. bind registers
 * this object as the provider's visibility listener, so a later visibility change marks the owning
 * menu's visible-item list stale and asks the menu to refresh its items.
 */
package unnamed;

import android.view.ActionProvider;
import android.view.View;

public final class ActionProviderWrapper extends ItemViewBase implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public final androidx.appcompat.view.menu.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b mapper;
    /**
     * Set by bind before the provider gets this listener; until then, visibility callbacks are
     * ignored.
     */
    public ViewHolder menuItem;

    public ActionProviderWrapper(androidx.appcompat.view.menu.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b mapper,
            ActionProvider inner) {
        this.mapper = mapper;
        this.provider = inner;
    }

    @Override
    public View onCreateActionView(MenuItemImpl forItem) {
        return provider.onCreateActionView(forItem);
    }

    @Override
    public boolean overridesItemVisibility() {
        return provider.overridesItemVisibility();
    }

    @Override
    public void bind(ViewHolder item) {
        menuItem = item;
        provider.setVisibilityListener(this);
    }

    @Override
    public boolean isVisible() {
        return provider.isVisible();
    }

    @Override
    public void onActionProviderVisibilityChanged(boolean isVisible) {
        if (menuItem != null) {
            ((MenuItemImpl) menuItem.payload).menu.visibleItemsStale = true;
            ((MenuItemImpl) menuItem.payload).menu.onItemsChanged(true);
        }
    }
}
