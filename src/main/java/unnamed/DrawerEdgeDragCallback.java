/*
 * Acts as the drag-helper callback for one side of a DrawerLayout. It turns capture, movement and
 * release of a drawer into an open fraction and a settle target. When the helper goes idle at
 * fully closed or fully open, it updates the drawer's opened bit and accessibility state, and on
 * opening it also sets each drawer listener's nickname or ID text. The constructor does not set
 * dragHelper, so it must be assigned before any callback that uses it runs. schedulePeek posts the
 * peek runnable on the layout with a 160 ms delay.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.ArrayList;
import java.util.Locale;

public final class DrawerEdgeDragCallback extends DrawableUtils {
    /**
     * Assigned from outside after construction; onViewDragStateChanged, onEdgeDragStarted and
     * onViewReleased all dereference it.
     */
    public DragHelper dragHelper;
    public final int gravity;
    public final PeekRunnable peekRunnable;
    public final DrawerLayout drawerLayout;

    public DrawerEdgeDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        // task 8 of the shared runnable, posted when an edge is touched
        peekRunnable = new PeekRunnable(8, this);
        this.gravity = gravity;
    }

    /**
     * Only a drawer view on this callback's side, and only while it is unlocked, may be captured.
     */
    @Override
    public final boolean tryCaptureView(View view, int i) {
        // lock mode 0 means the drawer is unlocked
        return DrawerLayout.isDrawerView(view)
                && drawerLayout.checkDrawerViewAbsoluteGravity(view, gravity)
                && drawerLayout.getDrawerLockMode(view) == 0;
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        // Capturing ends any peek on this drawer, and the drawer on the opposite side is closed if
        // there is one.
        FlexLayoutParams layoutParams = (FlexLayoutParams)capturedChild.getLayoutParams();
        layoutParams.isPeeking = false;
        // Any gravity other than LEFT counts as the right side, so its opposite is LEFT.
        int sibMode = gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        View visibleDrawer = drawerLayout.findDrawerWithGravity(sibMode);
        if (visibleDrawer != null) {
            drawerLayout.closeDrawer(visibleDrawer);
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int unusedTop) {
        int childWidth = changedView.getWidth();
        float drawerOffset;

        if (drawerLayout.checkDrawerViewAbsoluteGravity(changedView, Gravity.LEFT)) {
            // The offset is the visible fraction. A 300 px left drawer at left -75 gives (300 -
            // 75) / 300 = 0.75. On the right, a 1080 px parent with left 855 gives (1080 - 855) /
            // 300 = 0.75.
            drawerOffset = (float) (childWidth + left) / (float) childWidth;
        } else {
            int width = drawerLayout.getWidth();
            drawerOffset = (float) (width - left) / (float) childWidth;
        }

        drawerLayout.setDrawerViewOffset(changedView, drawerOffset);
        // Only an offset of exactly 0 makes the drawer invisible; any visible fraction shows it.
        changedView.setVisibility(drawerOffset == 0 ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View droppedView = dragHelper.capturedView;
        // drag states: 0 idle, 1 dragging, 2 settling
        int newState = 0;
        // The layout's overall state combines both edge helpers: dragging on either side takes
        // precedence over settling, and the state is idle only when both helpers are idle.
        int leftState = drawerLayout.mLeftDragger.dragState;
        int rightState = drawerLayout.mRightDragger.dragState;
        if (leftState == 1 || rightState == 1) {
            newState = 1;
        } else if (leftState == 2 || rightState == 2) {
            newState = 2;
        }

        // Open and closed are committed only when this helper reports idle with a view still
        // captured; fractions in between leave the flags unchanged.
        if (droppedView != null && state == 0) {
            // weight is read as the open fraction, as in onViewReleased, so only exactly 0 or
            // exactly 1 commits a state.
            float openValue = ((FlexLayoutParams)droppedView.getLayoutParams()).weight;
            if (openValue == 0.0f) {
                FlexLayoutParams layoutParams = (FlexLayoutParams) droppedView.getLayoutParams();
                // Bit 1 of order is the opened flag. The closing work runs only if the bit was
                // set, so repeated idle events at 0 do nothing.
                if ((layoutParams.order & 1) == 1) {
                    layoutParams.order = 0;
                    drawerLayout.updateChildrenImportantForAccessibility(droppedView, false);
                    drawerLayout.updateChildAccessibilityAction(droppedView);
                    if (drawerLayout.hasWindowFocus()) {
                        View rootView = drawerLayout.getRootView();
                        if (rootView != null) {
                            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                        }
                    }
                }
            } else if (openValue == 1.0f) {
                FlexLayoutParams layoutParams = (FlexLayoutParams) droppedView.getLayoutParams();
                // The opening work likewise runs only once, when the opened bit was clear.
                if ((layoutParams.order & 1) == 0) {
                    layoutParams.order = 1;
                    ArrayList listeners = drawerLayout.mListeners;
                    if (listeners != null) {
                        // Listeners are walked from last to first, and each one is cast to
                        // MainDrawerListener so its activity's nickname text can be set.
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            MainDrawerListener listener = (MainDrawerListener) drawerLayout.mListeners.get(i);
                            boolean loggedIn = MainApp.adPaused;
                            MainActivity activity = listener.activity;
                            // When MainApp.adPaused is set and the ad controller is not active,
                            // the nickname stored in the YSMJFiles preferences is shown, or a
                            // fixed message if it is empty. Otherwise the text shows the user ID
                            // and book ID.
                            if (loggedIn && !MainApp.adController.m_actived) {
                                String nick = activity.getApplicationContext().getSharedPreferences("YSMJFiles", 0)
                                        .getString("USER_NICK", "");
                                if (TextUtils.isEmpty(nick)) {
                                    activity.nicknameText.setText("\u60a8\u5c1a\u672a\u8bbe\u7f6e\u6635\u79f0\u3002");
                                } else {
                                    activity.nicknameText.setText("\u6635\u79f0\uff1a" + nick);
                                }
                            } else {
                                // For example, user 12 and book 3 produce ID, a colon, then
                                // E12-B3.
                                String idText = String.format(Locale.CHINESE, "ID\uff1aE%d-B%d",
                                        Integer.valueOf(MainApp.appConfig.m_UserID),
                                        Integer.valueOf(MainApp.adController.m_BookID));
                                activity.nicknameText.setText(idText);
                            }
                        }
                    }
                    drawerLayout.updateChildrenImportantForAccessibility(droppedView, true);
                    drawerLayout.updateChildAccessibilityAction(droppedView);
                    if (drawerLayout.hasWindowFocus()) {
                        drawerLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    }
                }
            }
        }

        // The layout's shared drawer state is written only when it changes.
        if (newState != drawerLayout.mDrawerState) {
            drawerLayout.mDrawerState = newState;
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        // Non-drawer children report a range of 0, so the helper gives them no horizontal drag.
        return DrawerLayout.isDrawerView(child) ? child.getWidth() : 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        // edge flag 1 is the left edge
        View toCapture = ((edgeFlags & 1) == 1) ? drawerLayout.findDrawerWithGravity(Gravity.LEFT) : drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
        // The drawer on the touched edge is picked regardless of this callback's own gravity, and
        // it is captured only if it exists and is unlocked.
        if (toCapture != null && drawerLayout.getDrawerLockMode(toCapture) == 0) {
            dragHelper.captureChildView(toCapture, pointerId);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int newLeft) {
        if (drawerLayout.checkDrawerViewAbsoluteGravity(child, Gravity.LEFT)) {
            // A left drawer stays between fully hidden (-width) and fully shown (0): a 300 px
            // drawer dragged to -400 clamps to -300, and dragged to 50 it clamps to 0.
            return Math.max(-child.getWidth(), Math.min(newLeft, 0));
        } else {
            int width = drawerLayout.getWidth();
            // A right drawer stays between parentWidth - childWidth and parentWidth; for a 1080 px
            // parent and a 300 px drawer that range is 780 to 1080.
            return Math.max(width - child.getWidth(), Math.min(newLeft, width));
        }
    }

    @Override
    public final int clampViewPositionVertical(View child, int newTop) {
        // Returning the current top on every call keeps the drawer from moving vertically.
        return child.getTop();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xVel, float unusedYVel) {
        FlexLayoutParams layoutParams = (FlexLayoutParams) releasedChild.getLayoutParams();
        float offset = layoutParams.weight;
        int targetLeft;
        int childWidth = releasedChild.getWidth();

        if (drawerLayout.checkDrawerViewAbsoluteGravity(releasedChild, Gravity.LEFT)) {
            // A left drawer opens (target 0) on a rightward fling, or with zero velocity when more
            // than half open; otherwise it closes at -childWidth. For example, xVel 0 with offset
            // 0.6 settles at 0, while xVel -200 closes it whatever the offset.
            targetLeft = !(xVel > 0) && !(xVel == 0 && offset > 0.5f) ? -childWidth : 0;
        } else {
            int width = drawerLayout.getWidth();
            // This mirrors the left case: a leftward fling, or zero velocity when more than half
            // open, settles at parentWidth - childWidth; anything else settles at parentWidth.
            targetLeft = xVel < 0 || (xVel == 0 && offset > 0.5f) ? (width - childWidth) : width;
        }

        dragHelper.settleCapturedViewAt(targetLeft, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final void schedulePeek() {
        drawerLayout.postDelayed(peekRunnable, 160L);
    }
}
