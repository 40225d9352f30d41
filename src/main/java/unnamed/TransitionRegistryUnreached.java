// Parts of TransitionRegistry that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class TransitionRegistryUnreached {
    /**
     * Installs the wrapper's platform delegate on the view. A null wrapper clears the delegate,
     * except when the view's current delegate is a CompatDelegate; then a fresh empty wrapper is
     * installed instead, so such a view keeps a wrapper-backed delegate.
     */
    public static void setDelegateWrapper(View view, AccessibilityDelegateWrapper accessibilitydelegatecompat)
    {
        if (accessibilitydelegatecompat == null && (getAccessibilityDelegate(view) instanceof CompatDelegate))
        {
            accessibilitydelegatecompat = new AccessibilityDelegateWrapper();
        }
        View.AccessibilityDelegate accessibilitydelegate;
        if (accessibilitydelegatecompat == null)
        {
            accessibilitydelegate = null;
        } else
        {
            accessibilitydelegate = accessibilitydelegatecompat.delegate;
        }
        view.setAccessibilityDelegate(accessibilitydelegate);
    }

    /**
     * Returns true only below API 28, and only when the manager finds a listener view for this
     * event. On API 28 and later it always returns false.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent keyevent)
    {
        // Before API 28 unhandled key events are routed through a manager kept in the view's tag
        if (Build.VERSION.SDK_INT < 28)
        {
            ArrayList registeredViews = UnhandledKeyEventManager.pool;
            // The manager is created once per view and stored in the view's tag, so later key
            // events reuse the same listeners and tags maps.
            UnhandledKeyEventManager manager = (UnhandledKeyEventManager)view.getTag(R.id.tag_unhandled_key_event_manager);
            if (manager == null)
            {
                manager = new UnhandledKeyEventManager();
                manager.listeners = null;
                manager.tags = null;
                manager.lastCapture = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            // Action 0 is KeyEvent.ACTION_DOWN. Each key down rebuilds the listeners map from the
            // shared pool, so it reflects the views registered at that moment.
            if (keyevent.getAction() == 0)
            {
                WeakHashMap map = manager.listeners;
                if (map != null)
                {
                    map.clear();
                }
                ArrayList pool = UnhandledKeyEventManager.pool;
                if (!pool.isEmpty())
                {
                    // The pool is shared by all views, so it is locked while it is read and
                    // pruned.
                    synchronized (pool)
                    {
                        if (manager.listeners == null)
                        {
                            manager.listeners = new WeakHashMap();
                        }
                        // Walking from the end lets entries whose views have been collected be
                        // removed without shifting the indices still to be visited.
                        for (int i = pool.size() - 1; i >= 0; i--)
                        {
                            ArrayList currentPool = UnhandledKeyEventManager.pool;
                            View view1 = (View)((WeakReference)currentPool.get(i)).get();
                            if (view1 == null)
                            {
                                currentPool.remove(i);
                            } else
                            {
                                // Each live registered view and every View ancestor above it is
                                // marked. A lookup can then tell whether a view lies on the path
                                // to some registered view.
                                manager.listeners.put(view1, Boolean.TRUE);
                                for (ViewParent viewparent = view1.getParent(); viewparent instanceof View; viewparent = viewparent.getParent())
                                {
                                    manager.listeners.put((View)viewparent, Boolean.TRUE);
                                }
                            }
                        }
                    }
                }
            }
            View view2 = manager.findListenerView(view);
            if (keyevent.getAction() == 0)
            {
                int j = keyevent.getKeyCode();
                // Modifier keys are not recorded. Any other key code maps to the found view
                // through a weak reference, so the record does not keep the view alive.
                if (view2 != null && !KeyEvent.isModifierKey(j))
                {
                    if (manager.tags == null)
                    {
                        manager.tags = new SparseArray();
                    }
                    manager.tags.put(j, new WeakReference(view2));
                }
            }
            if (view2 != null)
            {
                return true;
            }
        }
        return false;
    }


    public static void setPointerIcon(ViewGroup viewgroup, DispatchHolder dispatchholder)
    {
        // Below API 24 nothing happens. A null holder passes a null icon, which clears it.
        if (Build.VERSION.SDK_INT >= 24)
        {
            PointerIcon pointericon;
            if (dispatchholder != null)
            {
                pointericon = (PointerIcon)dispatchholder.pointerIcon;
            } else
            {
                pointericon = null;
            }
            ViewApiHelper.setPointerIcon(viewgroup, pointericon);
        }
    }

    public static void addAccessibilityAction(View view, ViewActionInfo viewactioninfo, ViewBooleanCallback viewbooleancallback)
    {
        // A null callback turns the call into a removal of the action with the same id, followed
        // by an event of type 0.
        if (viewbooleancallback == null)
        {
            removeAccessibilityAction(view, viewactioninfo.getActionId());
            sendAccessibilityEventInternal(view, 0);
            return;
        }
        AccessibilityDelegateWrapper accessibilitydelegatecompat2 = null;
        // The new entry keeps the label and extras but takes the new callback.
        ViewActionInfo newActionInfo = new ViewActionInfo(null, viewactioninfo.label, viewbooleancallback, viewactioninfo.extras);
        View.AccessibilityDelegate accessibilitydelegate = getAccessibilityDelegate(view);
        // An existing delegate is reused. A CompatDelegate gives back its wrapper, and any other
        // delegate gets wrapped. With no delegate, a new empty wrapper is installed, so a
        // wrapper-backed delegate is in place before the action is added.
        if (accessibilitydelegate != null)
        {
            if (accessibilitydelegate instanceof CompatDelegate)
            {
                accessibilitydelegatecompat2 = ((CompatDelegate)accessibilitydelegate).wrapper;
            } else
            {
                accessibilitydelegatecompat2 = new AccessibilityDelegateWrapper(accessibilitydelegate);
            }
        }
        setDelegateWrapper(view, accessibilitydelegatecompat2 == null ? new AccessibilityDelegateWrapper() : accessibilitydelegatecompat2);
        // Removing any entry with the same id first means a repeated add replaces the old entry
        // rather than duplicating it.
        removeAccessibilityAction(view, newActionInfo.getActionId());
        List list = (ArrayList)view.getTag(R.id.tag_accessibility_actions);
        if (list == null)
        {
            list = new ArrayList();
            view.setTag(R.id.tag_accessibility_actions, list);
        }
        list.add(newActionInfo);
        sendAccessibilityEventInternal(view, 0);
    }

    /**
     * Removes only the first entry whose id matches. When the tag holds no list, an empty one is
     * created and stored, so the tag holds a list afterwards.
     */
    public static void removeAccessibilityAction(View view, int i)
    {
        List list = (ArrayList)view.getTag(R.id.tag_accessibility_actions);
        if (list == null)
        {
            list = new ArrayList();
            view.setTag(R.id.tag_accessibility_actions, list);
        }
        for (int j = 0; j < list.size(); j++)
        {
            if (((ViewActionInfo)list.get(j)).getActionId() == i)
            {
                list.remove(j);
                return;
            }
        }

    }

}
