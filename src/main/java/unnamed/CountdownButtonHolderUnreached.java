// Parts of CountdownButtonHolder that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

/**
 * The methods read the untyped slots primary, secondary, tertiary and quaternary and cast each one
 * to what they need. The same slot is cast to different types in different methods: quaternary is
 * a ViewPager2 in registerPageActions but a ViewInfoMap in createActionMode. So each method works
 * only on an instance whose slots were filled for that use.
 */
final class CountdownButtonHolderUnreached {
    /**
     * Looks up the wrapper for the delegate through getOrCreateWrapper, so the same delegate gets
     * the same wrapper across callbacks. It then wraps the item with the Context in secondary and
     * returns whatever the primary callback returns.
     */
    public boolean dispatchActionItemClicked(ActionBarDelegate delegate, MenuItem item) {
        ActionModeWrapper wrapper = getOrCreateWrapper(delegate);
        // The item must be a MenuItemWrapper; any other MenuItem makes this cast throw
        // ClassCastException.
        androidx.appcompat.view.menu.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b menuItemMapper = new androidx.appcompat.view.menu.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b((Context) secondary, (MenuItemWrapper) item);
        return ((ActionMode.Callback)primary).onActionItemClicked(wrapper, menuItemMapper);
    }


    /**
     * Removes all four page actions first, then adds back only those that fit the current
     * position. The forward action is added when not on the last page and the backward action when
     * not on the first. Nothing is added when the adapter is null, the count is 0 or lL1 is false.
     */
    public void registerPageActions() {
        // Serves as the backward action in horizontal mode and stays PageLeft unless the layout is
        // right-to-left.
        int actionId = android.R.id.accessibilityActionPageLeft;
        ViewPager2 pager = (ViewPager2) quaternary;
        TransitionRegistry.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageLeft);
        int flag = 0;
        TransitionRegistry.sendAccessibilityEventInternal(pager, 0);
        TransitionRegistry.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageRight);
        TransitionRegistry.sendAccessibilityEventInternal(pager, 0);
        TransitionRegistry.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageUp);
        TransitionRegistry.sendAccessibilityEventInternal(pager, 0);
        TransitionRegistry.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageDown);
        TransitionRegistry.sendAccessibilityEventInternal(pager, 0);
        if (pager.getAdapter() != null) {
            int pageCount = pager.getAdapter().镃櫘梸軰淘硕輎蚖奰曠晫();
            if (pageCount != 0 && pager.lL1) {
                int orientation = pager.getOrientation();
                // The primary listener goes with forward actions (toward a higher index) and the
                // secondary listener with backward ones.
                PagerButtonClickListener secondaryListener = (PagerButtonClickListener) this.secondary;
                PagerButtonClickListener primaryListener = (PagerButtonClickListener) this.primary;
                if (orientation == 0) {
                    // Right-to-left layout swaps the horizontal page directions
                    if (pager.O0oo0O0.opnf4n5rtc() == 1) {
                        flag = 1;
                    }

                    // Despite its name, leftAction is the forward action. Left-to-right (flag 0):
                    // forward is PageRight and backward stays PageLeft. Right-to-left (flag 1):
                    // forward is PageLeft and backward becomes PageRight.
                    int leftAction = flag != 0 ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
                    if (flag != 0) {
                        actionId = android.R.id.accessibilityActionPageRight;
                    }

                    // With pageCount 5 and the index at 4, 4 < 4 fails, so there is no forward
                    // action; at index 0 the next check gives no backward action.
                    if (pager.鏅芎哄頛荸揜懻 < pageCount - 1) {
                        TransitionRegistry.addAccessibilityAction(pager, new ViewActionInfo(null, leftAction, null, null), primaryListener);
                    }

                    if (pager.鏅芎哄頛荸揜懻 > 0) {
                        TransitionRegistry.addAccessibilityAction(pager, new ViewActionInfo(null, actionId, null, null), secondaryListener);
                    }
                } else {
                    // Vertical paging uses PageDown for forward and PageUp for backward, with no
                    // direction swap.
                    if (pager.鏅芎哄頛荸揜懻 < pageCount - 1) {
                        TransitionRegistry.addAccessibilityAction(pager, new ViewActionInfo(null, android.R.id.accessibilityActionPageDown, null, null), primaryListener);
                    }

                    if (pager.鏅芎哄頛荸揜懻 > 0) {
                        TransitionRegistry.addAccessibilityAction(pager, new ViewActionInfo(null, android.R.id.accessibilityActionPageUp, null, null), secondaryListener);
                    }
                }
            }
        }
    }

    /**
     * Caches one Menu per MenuBuilder in the quaternary map and creates an ActionMenu only the
     * first time a builder is seen, so repeated calls pass the same Menu object to the primary
     * callback, whose result is returned.
     */
    public boolean createActionMode(ActionBarDelegate delegate, MenuBuilder menuBuilder) {
        ActionModeWrapper wrapper = getOrCreateWrapper(delegate);
        ViewInfoMap viewInfoMap = (ViewInfoMap) quaternary;
        Menu menu = (Menu) viewInfoMap.getOrDefault(menuBuilder, null);
        if (menu == null) {
            menu = new ActionMenu((Context) secondary, menuBuilder);
            viewInfoMap.put(menuBuilder, menu);
        }
        return ((ActionMode.Callback)primary).onCreateActionMode(wrapper, menu);
    }

    /**
     * Scans the tertiary list linearly and matches the delegate by identity (==), skipping null
     * entries. If nothing matches, it builds a new wrapper and appends it. The list gains one
     * entry per new delegate, and nothing here removes entries.
     */
    public ActionModeWrapper getOrCreateWrapper(ActionBarDelegate delegate) {
        ArrayList list = (ArrayList) tertiary;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) list.get(i);
            if (wrapper != null && wrapper.delegate == delegate) {
                return wrapper;
            }
        }

        ActionModeWrapper wrapper = new ActionModeWrapper((Context) secondary, delegate);
        list.add(wrapper);
        return wrapper;
    }

}
