/*
 * Contract for an object that presents a MenuModel. It is bound with initForMenu and given a
 * MenuCallback, told to refresh or close, and handles item clicks and expanding or collapsing. It
 * can also save and restore its state as a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

// 菜单展示接口
public interface MenuPresenter {

    void initForMenu(Context context, MenuModel menu);

    void setCallback(MenuCallback callback);

    void updateMenuView(boolean cleared);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onItemClick(MenuItemData item);

    boolean expandItem(MenuItemModel item);

    boolean isExpanded();

    int getId();

    boolean collapseItem(MenuItemModel item);

    Parcelable saveState();

    void restoreState(Parcelable state);
}
