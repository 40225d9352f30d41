/*
 * Routes an unhandled key event through a view tree, visiting children before their parent, and
 * returns the first view whose listener consumes the event, or null. Only views present in
 * mCapturedKeys are entered, so a view missing from the map ends the search of its whole subtree.
 * Listeners are kept in a list stored under a view tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.nordetor.mjczyytbx.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyHelper{

    public WeakReference<View> mCurrentView;

    public SparseArray<WeakReference<View>>  mViewRefs;

    public WeakHashMap<View, Boolean> mCapturedKeys;

    public final static ArrayList<WeakReference<View>>  sViewRefs = new ArrayList<WeakReference<View>>();

    /**
     * Dispatch unhandled key to its listeners, children first.
     */
    public final View dispatchUnhandledKey(View root, KeyEvent event) {
        // When mCapturedKeys is null, nothing is dispatched and null is returned.
        if ((mCapturedKeys != null) && mCapturedKeys.containsKey(root)) {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                final int numViews = viewGroup.getChildCount();
                // Children are tried from the highest index down, so the child drawn on top is
                // asked first, and the first consumer found stops the walk.
                for (int iChild = numViews - 1; iChild >= 0; iChild--) {
                    View child = viewGroup.getChildAt(iChild);
                    View consumer = dispatchUnhandledKey(child, event);
                    if (consumer != null) {
                        return consumer;
                    }
                }
            }
            // Only the last listener in the tag's list is asked; with three listeners, only the
            // one at index 2 gets the event.
            ArrayList listeners = (ArrayList) root.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0 && ((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(last)).onUnhandledKeyEvent(root, event)) {
                    return root;
                }
            }
        }
        return null;
    }
}
