package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.nordetor.mjczyytbx.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static view helpers that pick a platform call by API level and fall back to view tags,
 * reflection or manual invalidation on older platforms.
 */
public abstract class TransitionRegistry
{

    public static Field accessibilityDelegateField;
    public static ThreadLocal sThreadLocalRect;
    public static WeakHashMap viewAccessHelpers;
    public static boolean accessibilityDelegateCheckFailed;

    static
    {
        new AtomicInteger(1);
        // The helper map is created lazily by getViewAccessHelper.
        viewAccessHelpers = null;
        accessibilityDelegateCheckFailed = false;
        new WeakHashMap();
    }

    public TransitionRegistry()
    {
    }

    /**
     * A null wrapper over an existing CompatDelegate installs a fresh default wrapper instead of
     * clearing the delegate. Otherwise the wrapper's delegate, or null, is set on the view.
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
     * Returns true only below API 28, and only when the manager finds a listener view. On API 28
     * and above it always returns false.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent keyevent)
    {
        // Before API 28 unhandled key events are routed through a manager kept in the view's tag
        if (Build.VERSION.SDK_INT < 28)
        {
            ArrayList registeredViews = UnhandledKeyEventManager.pool;
            UnhandledKeyEventManager manager = (UnhandledKeyEventManager)view.getTag(R.id.tag_unhandled_key_event_manager);
            // One manager per view is created on first use and kept in the view's tag, so later
            // events reuse its state.
            if (manager == null)
            {
                manager = new UnhandledKeyEventManager();
                manager.listeners = null;
                manager.tags = null;
                manager.lastCapture = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            // Action 0 is ACTION_DOWN. The listener set is cleared and rebuilt on every down
            // event.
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
                    // The pool is static and shared, so it is locked while read. Walking backwards
                    // lets remove(i) drop entries without skipping the next one.
                    synchronized (pool)
                    {
                        if (manager.listeners == null)
                        {
                            manager.listeners = new WeakHashMap();
                        }
                        for (int i = pool.size() - 1; i >= 0; i--)
                        {
                            ArrayList currentPool = UnhandledKeyEventManager.pool;
                            View view1 = (View)((WeakReference)currentPool.get(i)).get();
                            // Views whose weak references have been cleared are pruned from the
                            // pool here.
                            if (view1 == null)
                            {
                                currentPool.remove(i);
                            } else
                            {
                                manager.listeners.put(view1, Boolean.TRUE);
                                // Each registered view and every View ancestor above it are marked
                                // in the set.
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
                // Modifier keys are never recorded. Other down events map the key code to a weak
                // reference of the view that took them.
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

    /**
     * On API 23 and above this is a plain offset. Below that, the parent is invalidated by hand
     * when a view that lay outside it moves into it. For example, parent (0,0,100,100) and view
     * (0,120,50,150) offset by -40 gives view (0,80,50,110), so (0,80,50,100) is invalidated.
     */
    public static void offsetVertically(View view, int i)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            view.offsetTopAndBottom(i);
            return;
        }
        // The thread-local rect is shared per thread, so it must not be held across another
        // obtainTempRect call.
        Rect rect = obtainTempRect();
        ViewParent obj = view.getParent();
        boolean flag;
        if (obj instanceof View)
        {
            View parentView = (View)obj;
            rect.set(parentView.getLeft(), parentView.getTop(), parentView.getRight(), parentView.getBottom());
            flag = !rect.intersects(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else
        {
            flag = false;
        }
        view.offsetTopAndBottom(i);
        // Visibility 0 is VISIBLE. Only visible views get the translation nudge on themselves and
        // their parent.
        if (view.getVisibility() == 0)
        {
            nudgeTranslation(view);
            ViewParent parent1 = view.getParent();
            if (parent1 instanceof View)
            {
                nudgeTranslation((View)parent1);
            }
        }
        if (flag && rect.intersect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()))
        {
            ((View)obj).invalidate(rect);
        }
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view)
    {
        if (Build.VERSION.SDK_INT >= 29)
        {
            return AccessibilityDelegateApi29.getAccessibilityDelegate(view);
        }
        // Older platforms: read the private delegate field by reflection, giving up after the first failure
        if (!accessibilityDelegateCheckFailed)
        {
            if (accessibilityDelegateField == null)
            {
                try
                {
                    (accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate")).setAccessible(true);
                }
                catch (Throwable throwable)
                {
                    // The failure flag is sticky. After the first failure, every pre-29 call
                    // returns null without retrying.
                    accessibilityDelegateCheckFailed = true;
                    return null;
                }
            }
            try
            {
                Object obj = accessibilityDelegateField.get(view);
                // A field value that is not an AccessibilityDelegate yields null.
                if (obj instanceof View.AccessibilityDelegate)
                {
                    return (View.AccessibilityDelegate)obj;
                }
                return null;
            }
            catch (Throwable throwable)
            {
                accessibilityDelegateCheckFailed = true;
            }
        }
        return null;
    }

    /**
     * Shifts translationY by 1 and back, so the final value equals the original while each set
     * still triggers a redraw.
     */
    public static void nudgeTranslation(View view)
    {
        float f = view.getTranslationY();
        view.setTranslationY(1.0F + f);
        view.setTranslationY(f);
    }

    /**
     * API 28 and above read the platform pane title. Older platforms read the tag, and any
     * non-CharSequence value yields null.
     */
    public static CharSequence getPaneTitle(View view)
    {
        Object obj;
        if (Build.VERSION.SDK_INT >= 28)
        {
            obj = PaneTitleApi28.getPaneTitle(view);
        } else
        {
            obj = view.getTag(R.id.tag_accessibility_pane_title);
            if (!CharSequence.class.isInstance(obj))
            {
                obj = null;
            }
        }
        return (CharSequence)obj;
    }

    /**
     * Does nothing below API 24. A null holder clears the icon, and the holder's pointerIcon must
     * be a PointerIcon or the cast throws.
     */
    public static void setPointerIcon(ViewGroup viewgroup, DispatchHolder dispatchholder)
    {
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

    /**
     * A null callback removes the action with that id and returns. Otherwise any existing delegate
     * is kept: a CompatDelegate's own wrapper is reused, and any other delegate is wrapped.
     */
    public static void addAccessibilityAction(View view, ViewActionInfo viewactioninfo, ViewBooleanCallback viewbooleancallback)
    {
        if (viewbooleancallback == null)
        {
            removeAccessibilityAction(view, viewactioninfo.getActionId());
            sendAccessibilityEventInternal(view, 0);
            return;
        }
        AccessibilityDelegateWrapper accessibilitydelegatecompat2 = null;
        ViewActionInfo newActionInfo = new ViewActionInfo(null, viewactioninfo.label, viewbooleancallback, viewactioninfo.extras);
        View.AccessibilityDelegate accessibilitydelegate = getAccessibilityDelegate(view);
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
        // Any action already holding the new entry's id is removed first, so each id appears at
        // most once in the tag list.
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
     * Creates an empty action list tag if none exists. Only the first entry with a matching id is
     * removed.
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

    /**
     * Same scheme as offsetVertically, applied on the x axis.
     */
    public static void offsetHorizontally(View view, int i)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            view.offsetLeftAndRight(i);
            return;
        }
        Rect rect = obtainTempRect();
        ViewParent obj = view.getParent();
        boolean flag;
        if (obj instanceof View)
        {
            View parentView = (View)obj;
            rect.set(parentView.getLeft(), parentView.getTop(), parentView.getRight(), parentView.getBottom());
            flag = !rect.intersects(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else
        {
            flag = false;
        }
        view.offsetLeftAndRight(i);
        if (view.getVisibility() == 0)
        {
            nudgeTranslation(view);
            ViewParent parent1 = view.getParent();
            if (parent1 instanceof View)
            {
                nudgeTranslation((View)parent1);
            }
        }
        if (flag && rect.intersect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()))
        {
            ((View)obj).invalidate(rect);
        }
    }

    /**
     * Returns one Rect per thread, reset to empty on every call.
     */
    public static Rect obtainTempRect()
    {
        if (sThreadLocalRect == null)
        {
            sThreadLocalRect = new ThreadLocal();
        }
        Rect rect = (Rect)sThreadLocalRect.get();
        Rect rect1 = rect;
        if (rect == null)
        {
            rect1 = new Rect();
            sThreadLocalRect.set(rect1);
        }
        rect1.setEmpty();
        return rect1;
    }

    /**
     * One helper per view, created on first request and reused afterwards.
     */
    public static ViewAnimatorHelper getViewAccessHelper(View view)
    {
        if (viewAccessHelpers == null)
        {
            viewAccessHelpers = new WeakHashMap();
        }
        ViewAnimatorHelper obj = (ViewAnimatorHelper)viewAccessHelpers.get(view);
        ViewAnimatorHelper viewanimatorhelper = obj;
        if (obj == null)
        {
            viewanimatorhelper = new ViewAnimatorHelper(view);
            viewAccessHelpers.put(view, viewanimatorhelper);
        }
        return viewanimatorhelper;
    }

    /**
     * Returns at once when accessibility is off. If the view has no parent and no live region or
     * visible pane, nothing is sent.
     */
    public static void sendAccessibilityEventInternal(View view, int i)
    {
        AccessibilityManager accessibilitymanager = (AccessibilityManager)view.getContext().getSystemService("accessibility");
        if (!accessibilitymanager.isEnabled())
        {
            return;
        }
        int j;
        // A pane counts only when it has a title, is shown, and its window visibility is 0
        // (VISIBLE).
        if (getPaneTitle(view) != null && view.isShown() && view.getWindowVisibility() == 0)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        int liveRegion = ViewCompatHelper3.getAccessibilityLiveRegionCompat(view);
        if (liveRegion != 0 || j != 0)
        {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            int k;
            if (j != 0)
            {
                // 32 is TYPE_WINDOW_STATE_CHANGED for a visible pane. 2048 is
                // TYPE_WINDOW_CONTENT_CHANGED for a live region.
                k = 32;
            } else
            {
                k = 2048;
            }
            event.setEventType(k);
            ViewCompatHelper3.setContentChangeTypes(event, i);
            if (j != 0)
            {
                event.getText().add(getPaneTitle(view));
                // Importance 0 (auto) becomes 1 (yes). An ancestor with 4 (noHideDescendants) then
                // forces the view to 2 (no).
                if (ViewCompatHelper2.getImportantForAccessibility(view) == 0)
                {
                    ViewCompatHelper2.setImportantForAccessibility(view, 1);
                }
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
                {
                    if (ViewCompatHelper2.getImportantForAccessibility((View)parent) == 4)
                    {
                        ViewCompatHelper2.setImportantForAccessibility(view, 2);
                        break;
                    }
                }

            }
            view.sendAccessibilityEventUnchecked(event);
            return;
        }
        // Change type 32 is CONTENT_CHANGE_TYPE_PANE_DISAPPEARED. It is sent through the manager
        // directly, carrying the pane title.
        if (i == 32)
        {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            view.onInitializeAccessibilityEvent(event);
            event.setEventType(32);
            ViewCompatHelper3.setContentChangeTypes(event, i);
            event.setSource(view);
            view.onPopulateAccessibilityEvent(event);
            event.getText().add(getPaneTitle(view));
            accessibilitymanager.sendAccessibilityEvent(event);
            return;
        }
        if (view.getParent() != null)
        {
            ViewParent parent = view.getParent();
            try
            {
                ViewCompatHelper3.notifySubtreeAccessibilityStateChanged(parent, view, view, i);
                return;
            }
            catch (AbstractMethodError abstractmethoderror)
            {
                Log.e("ViewCompat", (new StringBuilder()).append(view.getParent().getClass().getSimpleName()).append(" does not fully implement ViewParent").toString(), abstractmethoderror);
                return;
            }
        }
    }

}
