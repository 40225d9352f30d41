/*
 * List adapter over a menu's items that leaves out the menu's expanded item. Depending on the
 * constructor flag, it reads either the non-action items (after flagActionItems) or the visible
 * items. updateExcludedIndex records where the expanded item sits, so getCount is one lower and
 * getItem skips over that position. getView reuses or inflates a row, turns on a group divider
 * where the group changes, and binds the item. notifyDataSetChanged recomputes the excluded
 * position before notifying observers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter2 extends BaseAdapter {
    public boolean forceShowIcon;
    public final boolean isMenuImpl;
    public final LayoutInflater itemInflater;
    public final int itemLayoutRes;
    public final MenuBuilder menu;
    public int expandedItemIndex = -1;

    public MenuItemAdapter2(MenuBuilder menu, LayoutInflater layoutInflater, boolean preserveIconSpacing, int itemLayoutRes) {
        this.isMenuImpl = preserveIconSpacing;
        this.itemInflater = layoutInflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        // The excluded position has to be known before the first call to getCount or getItem.
        updateExcludedIndex();
    }

    @Override // android.widget.Adapter
    public final ItemContext getItem(int position) {
        ArrayList nonHiddenItems;
        MenuBuilder menu = this.menu;
        if (this.isMenuImpl) {
            menu.flagActionItems();
            nonHiddenItems = menu.mNonActionItems;
        } else {
            nonHiddenItems = menu.getVisibleItems();
        }
        // Example: with the expanded item at index 2, positions 0 and 1 map directly and position
        // 2 reads item 3, so the expanded item is never returned.
        if (this.expandedItemIndex >= 0 && position >= this.expandedItemIndex) {
            position++;
        }
        return (ItemContext) nonHiddenItems.get(position);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        ArrayList nonHiddenItems;
        MenuBuilder menu = this.menu;
        if (this.isMenuImpl) {
            menu.flagActionItems();
            nonHiddenItems = menu.mNonActionItems;
        } else {
            nonHiddenItems = menu.getVisibleItems();
        }
        if (this.expandedItemIndex < 0) {
            return nonHiddenItems.size();
        }
        // One row fewer, because the expanded item is left out.
        return nonHiddenItems.size() - 1;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The adapter position is used as the item id.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean z = true;
        if (convertView == null) {
            convertView = this.itemInflater.inflate(this.itemLayoutRes, parent, false);
        }
        ItemContext item = getItem(position);
        int currentGroupId = item.groupID;
        // The first row has no row before it, so it compares with itself and never gets a divider.
        int prevGroupId = position + (-1) >= 0 ? getItem(position - 1).groupID : currentGroupId;
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        // A divider needs both group dividers enabled on the menu and a group id that differs from
        // the previous row's.
        boolean z2 = this.menu.isGroupDividerEnabled() && currentGroupId != prevGroupId;
        itemView.setGroupDividerEnabled(z2);
        // The same view is cast to both ListMenuItemView and MenuItemView, so the inflated root
        // must be an instance of both.
        MenuItemView menuView = (MenuItemView) convertView;
        if (!this.forceShowIcon) {
            z = false;
        }
        if (z) {
            itemView.setForceShowIcon(true);
        }
        menuView.initialize(getItem(position));
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        // The position is recomputed first, so observers that query getCount or getItem see the
        // updated exclusion.
        updateExcludedIndex();
        super.notifyDataSetChanged();
    }

    // Finds the position of the expanded item so that it is left out of the list.
    public final void updateExcludedIndex() {
        MenuBuilder menu = this.menu;
        ItemContext expandedItem = menu.mExpandedItem;
        if (expandedItem != null) {
            menu.flagActionItems();
            ArrayList items = menu.mNonActionItems;
            int size = items.size();
            // Items are matched by identity. The first match wins, and -1 means nothing is
            // excluded.
            for (int i = 0; i < size; i++) {
                if ((ItemContext) items.get(i) == expandedItem) {
                    this.expandedItemIndex = i;
                    return;
                }
            }
        }
        this.expandedItemIndex = -1;
    }
}
