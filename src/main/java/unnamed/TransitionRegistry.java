/*
 * Static View helpers that use a platform API when the SDK level allows it and emulate it
 * otherwise. Below SDK 23, offsets move the view, nudge translation on it and its parent to force
 * a redraw, and invalidate the part of the parent the view newly enters, using one per-thread
 * scratch Rect. The accessibility delegate is read through a cached reflective field, and pane
 * titles fall back to a view tag. Accessibility events are sent in pane, live-region or subtree
 * form, and one ViewAnimatorHelper is kept per view in a weak map.
 */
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

public abstract class TransitionRegistry
{

    /**
     * Reflective handle to View's mAccessibilityDelegate, looked up on first use below SDK 29 and
     * reused afterwards.
     */
    public static Field accessibilityDelegateField;
    /**
     * Created lazily; holds one Rect per thread so the offset code does not allocate a Rect on
     * each call.
     */
    public static ThreadLocal sThreadLocalRect;
    /**
     * Weak keys let a view and its helper be collected once the view is no longer reachable
     * elsewhere.
     */
    public static WeakHashMap viewAccessHelpers;
    /**
     * Once true, reflection is never retried, and getAccessibilityDelegate returns null on every
     * call below SDK 29.
     */
    public static boolean accessibilityDelegateCheckFailed;

    static
    {
        new AtomicInteger(1);
        viewAccessHelpers = null;
        accessibilityDelegateCheckFailed = false;
        new WeakHashMap();
    }

    public TransitionRegistry()
    {
    }

    /**
     * From SDK 23 the platform offset is used directly; below that, the old bounds are checked
     * first so only a newly exposed area is redrawn.
     */
    public static void offsetVertically(View view, int i)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            view.offsetTopAndBottom(i);
            return;
        }
        Rect rect = obtainTempRect();
        ViewParent obj = view.getParent();
        boolean flag;
        if (obj instanceof View)
        {
            View parentView = (View)obj;
            rect.set(parentView.getLeft(), parentView.getTop(), parentView.getRight(), parentView.getBottom());
            // flag is true when the view's old rectangle did not overlap the parent's rectangle;
            // for example, parent 0,0,100,100 and view 0,150,50,200 do not overlap, so flag is
            // true.
            flag = !rect.intersects(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else
        {
            flag = false;
        }
        // The offset comes after the check, so the check sees the position from before the move.
        view.offsetTopAndBottom(i);
        // 0 is View.VISIBLE; only a visible view, and its parent when that is a View, get the
        // translation nudge.
        if (view.getVisibility() == 0)
        {
            nudgeTranslation(view);
            ViewParent parent1 = view.getParent();
            if (parent1 instanceof View)
            {
                nudgeTranslation((View)parent1);
            }
        }
        // intersect, unlike intersects, shrinks rect to the overlap with the view's new bounds.
        // With the example above moved by -100, the view at 0,50,50,100 overlaps the parent, and
        // only that area is invalidated.
        if (flag && rect.intersect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()))
        {
            ((View)obj).invalidate(rect);
        }
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view)
    {
        // From SDK 29 the public getter returns the delegate without reflection.
        if (Build.VERSION.SDK_INT >= 29)
        {
            return view.getAccessibilityDelegate();
        }
        // Older platforms: read the private delegate field by reflection, giving up after the first failure
        if (!accessibilityDelegateCheckFailed)
        {
            // A failed field lookup sets the failure flag and returns null at once.
            if (accessibilityDelegateField == null)
            {
                try
                {
                    (accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate")).setAccessible(true);
                }
                catch (Throwable throwable)
                {
                    accessibilityDelegateCheckFailed = true;
                    return null;
                }
            }
            try
            {
                Object obj = accessibilityDelegateField.get(view);
                // A null field value, or a value of another type, gives null.
                if (obj instanceof View.AccessibilityDelegate)
                {
                    return (View.AccessibilityDelegate)obj;
                }
                return null;
            }
            catch (Throwable throwable)
            {
                // A failed read also sets the flag, then falls through to return null.
                accessibilityDelegateCheckFailed = true;
            }
        }
        return null;
    }

    /**
     * Each setTranslationY call invalidates the view, so setting the value one pixel off and back
     * forces a redraw while leaving the translation as it was.
     */
    public static void nudgeTranslation(View view)
    {
        float f = view.getTranslationY();
        view.setTranslationY(1.0F + f);
        view.setTranslationY(f);
    }

    public static CharSequence getPaneTitle(View view)
    {
        Object obj;
        if (Build.VERSION.SDK_INT >= 28)
        {
            obj = view.getAccessibilityPaneTitle();
        } else
        {
            // Below SDK 28 the title comes from a view tag; no tag, or a tag that is not a
            // CharSequence, gives null.
            obj = view.getTag(R.id.tag_accessibility_pane_title);
            if (!CharSequence.class.isInstance(obj))
            {
                obj = null;
            }
        }
        return (CharSequence)obj;
    }

    /**
     * Same steps as offsetVertically on the horizontal axis: old-bounds check, offset, nudge of a
     * visible view and its parent, then invalidation of the overlap.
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
     * The returned Rect is shared by every call on the same thread and emptied each time, so a
     * caller must not hold it across another call on that thread.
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
     * Returns the same helper for a view while its map entry lives, creating and storing one on
     * the first request.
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

    public static void sendAccessibilityEventInternal(View view, int i)
    {
        AccessibilityManager accessibilitymanager = (AccessibilityManager)view.getContext().getSystemService("accessibility");
        // Nothing is sent while accessibility is off.
        if (!accessibilitymanager.isEnabled())
        {
            return;
        }
        int j;
        // j is 1 only when the view has a pane title and is shown in a window whose visibility is
        // 0 (VISIBLE).
        if (getPaneTitle(view) != null && view.isShown() && view.getWindowVisibility() == 0)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        int liveRegion = ViewCompatHelper3.getAccessibilityLiveRegionCompat(view);
        // A live region or a shown pane makes the view itself send the event: type 32 (window
        // state changed) for a pane, otherwise 2048 (window content changed).
        if (liveRegion != 0 || j != 0)
        {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            int k;
            if (j != 0)
            {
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
                // A view left at auto (0) is marked important (1) so the pane title is announced.
                if (ViewCompatHelper2.getImportantForAccessibility(view) == 0)
                {
                    ViewCompatHelper2.setImportantForAccessibility(view, 1);
                }
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
                {
                    // The first ancestor that hides its descendants (4) sets the view to not
                    // important (2) and ends the walk.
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
        // As a content-change type, 32 is the pane-disappeared value; it is sent through the
        // AccessibilityManager as a window-state event filled in by the view and carrying its pane
        // title.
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
        // Otherwise the parent is told its subtree changed, and a view with no parent sends
        // nothing. A parent lacking this method throws AbstractMethodError, which is logged and
        // not rethrown.
        if (view.getParent() != null)
        {
            ViewParent parent = view.getParent();
            try
            {
                parent.notifySubtreeAccessibilityStateChanged(view, view, i);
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
