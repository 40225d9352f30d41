// Parts of BookDownloadCallback that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

/**
 * Each method casts the shared target field to the type its callback needs. onApplyWindowInsets
 * and onMenuItemSelected also branch on kind, so a kind paired with a target of another type fails
 * with a ClassCastException.
 */
final class BookDownloadCallbackUnreached {
    @Override
    public void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
        // When a submenu closes, its parent's root menu is closed with false before the callback
        // is told.
        if (menuBuilder instanceof SubMenuModel) {
            ((SubMenuModel)menuBuilder).parentMenu.getRootMenu().close(false);
        }
        final MenuPresenterCallback callback = ((androidx.appcompat.widget.aupg7e)this.target).餣榶錅綴騦驻湮灯钡莁;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, b);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // newInsets stays null unless the view fits system windows. A view that doesn't fit them
        // therefore stores null, which clears any insets it held before.
        WindowInsetsCompat newInsets = null;
        int i = 0;
        switch (this.kind) {
            case 9: {
                final AppBarLayout appBarLayout = (AppBarLayout)this.target;
                final WeakHashMap map = ViewCompatCache.viewMap;
                if (ViewCompatHelper2.fitsSystemWindows(appBarLayout)) {
                    newInsets = windowInsetsCompat;
                }
                // The stored insets are replaced, and layout requested, only when they differ. An
                // identical dispatch causes no relayout.
                if (!ObjectsCompat.equals(appBarLayout.O0oo0O0, newInsets)) {
                    appBarLayout.O0oo0O0 = newInsets;
                    // The bar draws only when zpe032ho25ro is set and the top inset is above zero.
                    appBarLayout.setWillNotDraw(!(appBarLayout.zpe032ho25ro != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                // Case 9 returns the insets as they came, while case 16 below returns them with
                // system window insets consumed.
                return windowInsetsCompat;
            }
            case 16: {
                final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)this.target;
                final WeakHashMap map = ViewCompatCache.viewMap;
                if (ViewCompatHelper2.fitsSystemWindows(collapsingToolbarLayout)) {
                    newInsets = windowInsetsCompat;
                }
                if (!ObjectsCompat.equals(collapsingToolbarLayout.誟睐莬鞢昃業沗璺影翖, newInsets)) {
                    collapsingToolbarLayout.誟睐莬鞢昃業沗璺影翖 = newInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return windowInsetsCompat.impl.consumeSystemWindowInsets();
            }
            default: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
                // This case compares against the incoming insets themselves, not a fitted-or-null
                // copy.
                if (!ObjectsCompat.equals(coordinatorLayout.〇O〇〇〇, windowInsetsCompat)) {
                    coordinatorLayout.〇O〇〇〇 = windowInsetsCompat;
                    boolean hasTopInset;
                    if (windowInsetsCompat.getSystemWindowInsetTop() > 0) {
                        hasTopInset = true;
                    } else {
                        hasTopInset = false;
                    }
                    coordinatorLayout.〇oo0〇oOo = hasTopInset;
                    // The layout stays drawable whenever there is a top inset or a background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    final WindowInsetsHolder holder = windowInsetsCompat.impl;
                    if (!holder.isConsumed()) {
                        final int childCount = coordinatorLayout.getChildCount();
                        for (; i < childCount; i++) {
                            final View child = coordinatorLayout.getChildAt(i);
                            final WeakHashMap map = ViewCompatCache.viewMap;
                            if (ViewCompatHelper2.fitsSystemWindows(child)
                                    && ((CoordinatorLayoutParams)child.getLayoutParams()).behavior != null
                                    && holder.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }


    @Override
    public void onAuthTask() {
        AuthTask.a((AuthTask)this.target);
    }


    @Override
    public boolean onOpenSubMenu(final SubMenuModel subMenu) {
        // A null submenu returns false without touching the presenter.
        if (subMenu != null) {
            final int itemId = subMenu.item.itemId;
            final androidx.appcompat.widget.aupg7e presenter = (androidx.appcompat.widget.aupg7e)this.target;
            // The item id is stored on the presenter before the callback is asked, so it is
            // recorded even when no callback is set.
            presenter.〇o〇8〇00 = itemId;
            final MenuPresenterCallback callback = presenter.餣榶錅綴騦驻湮灯钡莁;
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu);
            }
        }
        return false;
    }

    public void refreshHost() {
        ((FragmentHostAdapter)this.target).listener.refresh();
    }

    @Override
    public void onItemHoverExit(final MenuBuilder menuBuilder, final ItemContext itemContext) {
        ((ObserverHost2)this.target).handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        boolean b = false;
        switch (this.kind) {
            case 5: {
                final MenuItemClickListener listener = ((ActionMenuView)this.target).oO〇0o〇o8〇;
                if (listener != null) {
                    final ToolbarItemClickListener toolbarListener =
                            ((Toolbar)((MenuItemClickRelay)listener).target).up07;
                    // Case 5 reports the click as handled only when the toolbar has a listener and
                    // that listener returns true.
                    if (toolbarListener != null ? toolbarListener.onMenuItemClick(menuItem) : false) {
                        b = true;
                    }
                }
                return b;
            }
            default: {
                final int maxItemCount = BottomNavigationView.O0oo0O0;
                final NavigationItemSelectedListener selectedListener = ((BottomNavigationView)this.target).納雙薬缆繜賡;
                return selectedListener != null && !selectedListener.onNavigationItemSelected(menuItem) ? true : b;
            }
        }
    }

    public NodeInfo createNodeInfo(final int n) {
        return null;
    }


    @Override
    public void onItemHoverEnter(final MenuBuilder menuBuilder, final ItemContext itemContext) {
        final ObserverHost2 hostOne = (ObserverHost2)this.target;
        final Handler handler = hostOne.handler;
        // A null token removes every pending callback and message, so any earlier delayed submenu
        // task is dropped.
        handler.removeCallbacksAndMessages(null);
        final ArrayList list = hostOne.showingMenus;
        final int size = list.size();
        int i = 0;
        // This is a linear search for the hovered menu in showingMenus. If it is not found, i
        // becomes -1 and nothing is posted.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuBuilder == ((MenuState)list.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        i++;
        // The runnable gets the menu shown after the hovered one, or null when the hovered menu is
        // the last.
        final MenuState next = i < list.size() ? (MenuState)list.get(i) : null;
        final TaskRunnable runnable = new TaskRunnable(this, next, itemContext, menuBuilder);
        final long time = SystemClock.uptimeMillis() + 200L;
        // The runnable is posted with menuBuilder as its token, 200 ms ahead. If the hover exits
        // before then, onItemHoverExit removes it with that same token.
        hostOne.handler.postAtTime(runnable, menuBuilder, time);
    }

    // Names longer than 23 characters are shortened by reducing package parts to their first letter.
    @Override
    public Logger getLogger(String s) {
        // For example, "org.sample.pkg.LongClassName" (28 chars) becomes "o*.s*.p*.LongClassName".
        // Each package part keeps its first letter plus '*' if longer than one character, and 9 +
        // 13 = 22 fits. If the result would exceed 23, or the name has no dot, abbreviateTag gets
        // the full name instead.
        abbreviate: {
            // A null name is looked up under the key "null".
            if (s == null) {
                s = "null";
            } else {
                final int length = s.length();
                if (length > 23) {
                    final StringBuilder builder = new StringBuilder(26);
                    int start = 0;
                    int builtLength = 0;
                    do {
                        final int dot = s.indexOf(46, start);
                        if (dot == -1) {
                            if (builtLength != 0 && builtLength + (length - start) <= 23) {
                                s = builder.append(s, start, length).toString();
                                break abbreviate;
                            }
                            s = abbreviateTag(s);
                            break abbreviate;
                        }
                        builder.append(s.charAt(start));
                        if (dot - start > 1) {
                            builder.append('*');
                        }
                        builder.append('.');
                        start = dot + 1;
                        builtLength = builder.length();
                    } while (builtLength <= 23);
                    s = abbreviateTag(s);
                }
            }
        }
        // Reads the cache first and creates a logger only on a miss.
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap)this.target;
        final Logger logger = (Logger)concurrentHashMap.get(s);
        if (logger == null) {
            final NamedLogger created = new LoggerAdapter();
            created.name = s;
            // If two threads miss at the same time, putIfAbsent lets only one adapter in. Both
            // callers get that stored logger, so each name maps to a single logger.
            final Logger existing = (Logger)concurrentHashMap.putIfAbsent(s, created);
            if (existing == null) {
                return created;
            }
            return existing;
        }
        return logger;
    }

    public NodeInfo findFocus(final int n) {
        return null;
    }

}
