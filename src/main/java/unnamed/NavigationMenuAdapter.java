/*
 * Flattens the presenter's menu into a list of entries for a RecyclerView: a header first,
 * separators as IntPair padding pairs, and ListenerHolder entries for plain items and for submenu
 * subheaders, each subheader followed by its visible sub items. getItemViewType maps each entry
 * class to a view type (0 item, 1 subheader, 2 separator, 3 header). onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder styles it from the presenter's settings. The list is
 * built in the constructor and rebuilt by updateMenuItems, while selectedItem tracks the one item
 * this adapter has checked.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.nordetor.mjczyytbx.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class NavigationMenuAdapter extends RecyclerBaseAdapter {
    public final ArrayList items = new ArrayList();
    public final NavigationPresenter presenter;
    /**
     * Stays true while updateMenuItems runs, so a nested call returns at once instead of clearing
     * the list that is still being built.
     */
    public boolean rebuilding;

    public MenuItemImpl selectedItem;

    public NavigationMenuAdapter(NavigationPresenter presenter) {
        this.presenter = presenter;
        updateMenuItems();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final void setCheckedItem(MenuItemImpl newItem) {
        // Selecting the current item again, or passing a non-checkable one, changes nothing.
        // Otherwise the previous item is unchecked first, so it is not left checked alongside the
        // new one.
        if (selectedItem == newItem || !newItem.isCheckable()) {
            return;
        }
        MenuItemImpl prevItem = this.selectedItem;
        if (prevItem != null) {
            prevItem.setChecked(false);
        }
        this.selectedItem = newItem;
        newItem.setChecked(true);
    }

    public final void updateMenuItems() {
        if (rebuilding) {
            return;
        }
        rebuilding = true;
        ArrayList tmpItems = items;
        tmpItems.clear();

        // The header entry is placed at index 0 of every rebuilt list, so the list is never empty
        // and the first menu entry lands at index 1.
        tmpItems.add(new HeaderItem());

        int startIndex = 0;
        // sectionId holds the group id of the last plain item; starting it at -1 makes a first
        // item with any other group id open a new section. startIndex marks where the current
        // section's entries begin, and isSecondaryGroup records whether any of them has an icon.
        int sectionId = -1;
        boolean isSecondaryGroup = false;

        NavigationPresenter presenter = this.presenter;
        int actionMenuSize = presenter.menu.getNonActionItems().size();
        for (int i = 0; i < actionMenuSize; ++i) {
            MenuItemImpl item = (MenuItemImpl) presenter.menu.getNonActionItems().get(i);
            if (item.isChecked()) {
                setCheckedItem(item);
            }
            if (item.isCheckable()) {
                item.setExclusiveCheckable(false);
            }

            if (item.hasSubMenu()) {
                SubMenuBuilder subMenu = item.subMenu;
                if (subMenu.hasVisibleItems()) {
                    // The separator before a submenu has top padding only, and it is skipped for
                    // the first menu item.
                    if (i != 0) {
                        tmpItems.add(new IntPair(presenter.dividerPadding, 0));
                    }
                    tmpItems.add(new ListenerHolder(item));

                    // beginIndex is taken after the subheader has been added, so the icon
                    // back-fill below reaches only this submenu's item entries.
                    int beginIndex = tmpItems.size();
                    int innerItemSize = subMenu.items.size();
                    boolean isSecondaryMenuHasIcon = false;
                    for (int j = 0; j < innerItemSize; ++j) {
                        MenuItemImpl innerItem = (MenuItemImpl) subMenu.getItem(j);
                        if (innerItem.isVisible()) {
                            if (!isSecondaryMenuHasIcon && innerItem.getIcon() != null) {
                                isSecondaryMenuHasIcon = true;
                            }
                            if (innerItem.isCheckable()) {
                                innerItem.setExclusiveCheckable(false);
                            }
                            if (item.isChecked()) {
                                setCheckedItem(item);
                            }
                            tmpItems.add(new ListenerHolder(innerItem));
                        }
                    }
                    // once any sub item has an icon, all sub items reserve icon space
                    if (isSecondaryMenuHasIcon) {
                        int innerItemIndex = tmpItems.size();
                        while (beginIndex < innerItemIndex) {
                            ((ListenerHolder) tmpItems.get(beginIndex)).enabled = true;
                            ++beginIndex;
                        }
                    }
                }
            } else {
                int groupId = item.groupId;
                // A new group id starts a new section. For any item but the first, a separator
                // padded on both sides goes in front of it, and startIndex moves past it so the
                // back-fill never casts that IntPair entry.
                if (groupId != sectionId) {
                    startIndex = tmpItems.size();
                    isSecondaryGroup = item.getIcon() != null;
                    if (i != 0) {
                        startIndex++;
                        tmpItems.add(new IntPair(presenter.dividerPadding, presenter.dividerPadding));
                    }
                } else if (!isSecondaryGroup && item.getIcon() != null) {
                    isSecondaryGroup = true;
                    int endIndex = tmpItems.size();
                    while (startIndex < endIndex) {
                        ((ListenerHolder) tmpItems.get(startIndex)).enabled = true;
                        ++startIndex;
                    }
                }

                ListenerHolder holder = new ListenerHolder(item);
                holder.enabled = isSecondaryGroup;
                tmpItems.add(holder);

                sectionId = groupId;
            }
        }
        rebuilding = false;
    }

    @Override
    public final AnimatedItem onCreateViewHolder(ViewGroup parent, int viewType) {
        NavigationPresenter presenter = this.presenter;
        // Type 0 rows get the presenter's click listener once, at creation. Type 3 wraps the
        // presenter's header layout itself rather than inflating a new view, and an unknown type
        // yields null.
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = presenter.layoutInflater;
                NavigationItemClickListener clickListener = presenter.clickListener;
                View view = inflater.inflate(R.layout.design_navigation_item, parent, false);
                NavItemHolder viewHolder = new NavItemHolder(view);
                view.setOnClickListener(clickListener);
                return viewHolder;
            }

            case 1 : {
                return new StaticViewHolder(presenter.layoutInflater.inflate(R.layout.design_navigation_item_subheader, parent, false));
            }

            case 2 : {
                StaticViewHolder viewHolder3 = new StaticViewHolder(
                        presenter.layoutInflater.inflate(R.layout.design_navigation_item_separator, parent, false));
                return viewHolder3;
            }
            case 3 : {
                return new StaticViewHolder(presenter.headerLayout);
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(AnimatedItem holder, int position) {
        ItemHolder holder3 = (ItemHolder) holder;
        int type = getItemViewType(position);
        ArrayList items = this.items;
        View itemView = holder3.itemView;
        switch (type) {
            case 0: {
                NavigationMenuItemView itemView0 = (NavigationMenuItemView) itemView;
                NavigationPresenter presenter = this.presenter;
                itemView0.setIconTintList(presenter.iconTintList);
                if (presenter.textAppearanceSet) {
                    itemView0.setTextAppearance(presenter.textAppearance);
                }
                ColorStateList tintCSL = presenter.textColor;
                if (tintCSL != null) {
                    itemView0.setTextColor(tintCSL);
                }
                Drawable itemBackground = presenter.itemBackground;
                // Each row gets its own drawable built from the shared constant state, so rows do
                // not share one drawable's bounds and state.
                Drawable background = itemBackground != null ? itemBackground.getConstantState().newDrawable() : null;
                WeakHashMap weakHashMap = TransitionRegistry.viewAccessHelpers;
                ViewBackgroundHelper.setBackgroundDrawable(itemView0, background);
                ListenerHolder item0 = (ListenerHolder) items.get(position);
                // The enabled flag set during the rebuild decides whether the row reserves room
                // for an icon it does not have.
                itemView0.setNeedsEmptyIcon(item0.enabled);
                itemView0.setHorizontalPadding(presenter.horizontalPadding);
                itemView0.setIconPadding(presenter.iconPadding);
                if (presenter.iconSizeSet) {
                    itemView0.setIconSize(presenter.iconSize);
                }
                itemView0.setMaxLines(presenter.maxLines);
                itemView0.l5456umcw(item0.owner);
            }
            return;

            case 1: {
                ((TextView) itemView).setText(((ListenerHolder) items.get(position)).owner.title);
            }
            return;

            // Separator padding comes from the IntPair, with first as the top and second as the
            // bottom. Header rows of type 3 need no binding.
            case 2: {
                IntPair separator = (IntPair) items.get(position);
                itemView.setPadding(0, separator.first, 0, separator.second);
            }
            return;
        }
    }

    @Override
    public final void onViewRecycled(AnimatedItem holder) {
        ItemHolder holder3 = (ItemHolder) holder;
        // Only item rows hold content to release. The children of one held container are removed
        // and the compound drawables of a held text view are cleared, so a recycled row does not
        // show the previous item's views.
        if (holder3 instanceof NavItemHolder) {
            ViewGroup container = ((NavigationMenuItemView) holder3.itemView).敉熡賫凒瞰鏿阄磃姵右釦;
            if (container != null) {
                container.removeAllViews();
            }
            ((NavigationMenuItemView) holder3.itemView).〇o〇8〇00.setCompoundDrawables(null,null, null, null);
        }
    }

    @Override
    public int getItemViewType(int i) {
        NavigationEntry navMenuItem = (NavigationEntry)this.items.get(i);
        if (navMenuItem instanceof IntPair) return 2;
        if (navMenuItem instanceof HeaderItem) return 3;
        if (navMenuItem instanceof ListenerHolder) {
            // A ListenerHolder whose menu item has a submenu is a subheader; an entry of any other
            // class throws.
            return ((ListenerHolder)navMenuItem).owner.hasSubMenu() ? 1 : 0;
        }
        throw new RuntimeException("Unknown item type.");
    }

}
