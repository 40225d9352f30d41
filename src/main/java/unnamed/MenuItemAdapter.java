/*
 * Backs a menu list with the menu's non-action items, hiding the one that is currently expanded.
 * refreshCheckedPosition records that item's index, and getCount and getItem shift positions
 * around it. notifyDataSetChanged recomputes the index first, so the count the list reads is
 * current.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordetor.mjczyytbx.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter host;
    public int checkedPosition;

    public MenuItemAdapter(MenuListPresenter menuPopupHelper) {
        // -1 means no item is hidden; the constructor computes the real value at once.
        checkedPosition = -1;
        host = menuPopupHelper;
        refreshCheckedPosition();
    }

    @Override
    public final int getCount() {
        MenuBuilder menu = host.menu;
        menu.flagActionItems();
        ArrayList items = menu.nonActionItems;
        int checked = checkedPosition;
        int count;
        // One slot is dropped for the hidden item: 5 items with index 2 hidden give a count of 4.
        if (checked >= 0) {
            count = items.size() - 1;
        } else {
            count = items.size();
        }
        return count;
    }

    @Override
    public final ItemContext getItem(int position) {
        MenuBuilder menu = host.menu;
        menu.flagActionItems();
        ArrayList items = menu.nonActionItems;
        int checked = checkedPosition;
        int index = position;
        if (checked >= 0) {
            index = position;
            // Positions at or past the hidden index move up by one. With index 2 hidden, positions
            // 0 and 1 map to 0 and 1, and positions 2 and 3 map to 3 and 4.
            if (position >= checked) {
                index = position + 1;
            }
        }

        return (ItemContext) items.get(index);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused. A fresh one is inflated without attaching it to the
        // parent, and the cast below expects the layout's root to be a MenuItemView.
        if (convertView == null) {
            convertView = host.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }

        ((MenuItemView)convertView).initialize(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        refreshCheckedPosition();
        super.notifyDataSetChanged();
    }

    // Find the position of the expanded menu item
    public final void refreshCheckedPosition() {
        MenuBuilder menu = host.menu;
        ItemContext currently_selected = menu.expandedItem;
        if (currently_selected != null) {
            menu.flagActionItems();
            ArrayList temporaryArrayList = menu.nonActionItems;
            int count = temporaryArrayList.size();
            for (int i = 0; i < count; ++i) {
                ItemContext menu_item = (ItemContext) temporaryArrayList.get(i);
                // Matching is by reference. If the expanded item is not among the non-action
                // items, the index falls back to -1.
                if (menu_item == currently_selected) {
                    checkedPosition = i;
                    return;
                }
            }
        }
        checkedPosition = -1;
    }

}
