/*
 * Accessibility delegate for a DrawerLayout that reports the layout under its class name, keeps it
 * unfocusable and strips two actions from its node. When DrawerLayout.CAN_HIDE_DESCENDANTS is
 * false, the node is built by copying the wrapped delegate's result field by field into the host's
 * node and adding only the children that includeChildForAccessibility accepts. Window state change
 * events are handled here rather than passed to the wrapped delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final DrawerLayout drawerLayout;
    /**
     * A reused scratch rect, so copying bounds allocates nothing per call.
     */
    public final Rect bounds = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, BoundedItem item) {
        AccessibilityNodeInfo selfInfo = item.nodeInfo;
        Rect bounds = this.bounds;
        if (DrawerLayout.CAN_HIDE_DESCENDANTS) {
            this.delegate.onInitializeAccessibilityNodeInfo(host, selfInfo);
        } else {
            // Copy the node info of the host, but expose only the children that are accessible
            AccessibilityNodeInfo copy = AccessibilityNodeInfo.obtain(selfInfo);
            // The delegate fills the copy, not selfInfo, so its child list is left behind and only
            // the filtered children are added below.
            this.delegate.onInitializeAccessibilityNodeInfo(host, copy);
            item.virtualId = -1;
            // setSource(host) ties this node to the host view; bounds, state and actions are then
            // taken from the delegate's copy.
            selfInfo.setSource(host);
            WeakHashMap viewAccessHelpers = TransitionRegistry.viewAccessHelpers;
            ViewParent parent = ViewCompatHelper2.getParentForAccessibility(host);
            // The parent is set only when the accessibility parent is a View; otherwise it stays
            // unset.
            if (parent instanceof View) {
                selfInfo.setParent((View) parent);
            }
            copy.getBoundsInScreen(bounds);
            selfInfo.setBoundsInScreen(bounds);
            selfInfo.setVisibleToUser(copy.isVisibleToUser());
            selfInfo.setPackageName(copy.getPackageName());
            CharSequence className = copy.getClassName();
            item.setClassName(className);
            selfInfo.setContentDescription(copy.getContentDescription());
            selfInfo.setEnabled(copy.isEnabled());
            selfInfo.setFocused(copy.isFocused());
            selfInfo.setAccessibilityFocused(copy.isAccessibilityFocused());
            selfInfo.setSelected(copy.isSelected());
            int actions = copy.getActions();
            item.setActions(actions);
            int childCount = ((ViewGroup) host).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = ((ViewGroup) host).getChildAt(i);
                if (DrawerLayout.includeChildForAccessibility(child)) {
                    selfInfo.addChild(child);
                }
            }
        }

        // This runs in both branches after any copying, so the copied class name is overwritten
        // and the layout never reports itself as focusable or focused.
        item.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        selfInfo.setFocusable(false);
        selfInfo.setFocused(false);

        // The two actions held by ViewActionInfo are removed whatever the delegate added.
        AccessibilityNodeInfo.AccessibilityAction firstAction = (AccessibilityNodeInfo.AccessibilityAction)ViewActionInfo.firstAction.action;
        selfInfo.removeAction(firstAction);

        AccessibilityNodeInfo.AccessibilityAction secondAction = (AccessibilityNodeInfo.AccessibilityAction)ViewActionInfo.secondAction.action;
        selfInfo.removeAction(secondAction);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        if (event.getEventType() == 32) {
            event.getText();
            DrawerLayout drawerLayout = this.drawerLayout;
            View visibleDrawer = drawerLayout.findVisibleDrawer();
            if (visibleDrawer != null) {
                int drawerGravity = drawerLayout.getDrawerViewAbsoluteGravity(visibleDrawer);
                WeakHashMap viewAccessHelpers = TransitionRegistry.viewAccessHelpers;
                Gravity.getAbsoluteGravity(drawerGravity, ViewDirectionHelper.getLayoutDirection(drawerLayout));
            }
            // Returning true marks the event as handled without asking the wrapped delegate to
            // populate it.
            return true;
        }
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // With CAN_HIDE_DESCENDANTS true, every child's request goes to the delegate; otherwise
        // events from children that includeChildForAccessibility rejects are refused.
        if (!DrawerLayout.CAN_HIDE_DESCENDANTS) {
            boolean isDrawer = DrawerLayout.includeChildForAccessibility(child);
            if (!isDrawer) {
                return false;
            }
        }
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }
}
