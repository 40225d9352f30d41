/*
 * Adapts a menu item click to one of two handlers, chosen by mode. After the no-argument
 * constructor (mode 0), target must hold a Method taking one MenuItem and receiver the object it
 * runs on. Mode 1 passes the item through the given mapper before handing it to the wrapped
 * listener.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b;

import java.lang.reflect.Method;

public final class MenuItemClickWrapper implements MenuItem.OnMenuItemClickListener {
    public static final Class[] ON_ITEM_CLICK_PARAMS = {MenuItem.class};
    public Object target;
    public Object receiver;
    // 0: invokes a reflected handler method on the receiver; 1: forwards the wrapped item to a listener
    public final int mode;

    public MenuItemClickWrapper() {
        this.mode = 0;
    }

    public MenuItemClickWrapper(u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b mapper, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.target = mapper;
        this.receiver = listener;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean result;
        switch (this.mode) {
            case 0:
                Method method = (Method) this.target;
                try {
                    // A boolean return value becomes the result; any other return type counts as
                    // handled and yields true.
                    if (method.getReturnType() == Boolean.TYPE) {
                        result = ((Boolean) method.invoke(this.receiver, menuItem)).booleanValue();
                    } else {
                        method.invoke(this.receiver, menuItem);
                        result = true;
                    }
                    return result;
                } catch (Exception e) {
                    // Reflection failures, including exceptions thrown by the handler itself,
                    // surface unchecked as a RuntimeException.
                    throw new RuntimeException(e);
                }
            default:
                // The listener receives the item the mapper returns, not the original one.
                MenuItem mappedItem = ((u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b) this.target).aupg7e(menuItem);
                return ((MenuItem.OnMenuItemClickListener) this.receiver).onMenuItemClick(mappedItem);
        }
    }

}
