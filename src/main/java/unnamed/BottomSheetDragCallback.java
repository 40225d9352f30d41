/*
 * Drives a BottomSheetBehavior from drag gestures, and every callback reads or writes fields of
 * the one behavior passed in at construction. tryCaptureView decides whether a touch may start
 * dragging the sheet view. The clamp methods pin movement to a vertical track. onViewReleased
 * picks a target state and top offset from the release velocity and position, then hands both to
 * startSettlingAnimation. onViewDragStateChanged mirrors a drag start into the behavior's state,
 * and onViewPositionChanged forwards each move to the behavior.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends DrawableUtils {
    /**
     * Every decision below reads this behavior's current fields at call time, so they follow its
     * latest layout values.
     */
    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        this.behavior.crgyv2sg();
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.state;
        // A capture is refused while the behavior is already in state 1 (the value
        // onViewDragStateChanged sets) or while touchingScrollingChild is set.
        if (state != 1 && !bottomSheetBehavior.touchingScrollingChild) {
            // A scrollable child gets first claim on the gesture only in state 3, and only for the
            // pointer the behavior recorded as active.
            if (state == 3 && bottomSheetBehavior.activePointerId == i) {
                Reference nestedScrollingChildRef = bottomSheetBehavior.nestedScrollingChildRef;
                View scrollingChild = nestedScrollingChildRef != null ? (View) nestedScrollingChildRef.get() : null;
                // Let the content scroll up instead of dragging the sheet
                if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                    return false;
                }
            }
            Reference viewRef = bottomSheetBehavior.viewRef;
            // Capture succeeds only for the exact view held in viewRef, and a null or cleared
            // reference rejects every view.
            return viewRef != null && viewRef.get() == view;
        }
        return false;
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // The upper bound is getExpandedOffset(), and the lower bound is parentHeight when
        // hideable, otherwise collapsedOffset; with expanded 100, collapsed 800 and not hideable,
        // a proposed top of 900 becomes 800.
        return FontRequestCallback.clamp(i, bottomSheetBehavior.getExpandedOffset(), bottomSheetBehavior.hideable ? bottomSheetBehavior.parentHeight : bottomSheetBehavior.collapsedOffset);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        // Returning the current left keeps the sheet from moving sideways.
        return view.getLeft();
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        int i2;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // A negative vertical velocity is an upward release: state 3 at fitToContentsOffset, or
        // without fitToContents, state 6 at halfExpandedOffset unless the top is already at or
        // above it.
        if (f2 < 0.0f) {
            if (bottomSheetBehavior.fitToContents) {
                i2 = bottomSheetBehavior.fitToContentsOffset;
                i = 3;
            } else {
                int top = view.getTop();
                i2 = bottomSheetBehavior.halfExpandedOffset;
                i = 6;
                if (top <= i2) {
                    i2 = bottomSheetBehavior.expandedOffset;
                    i = 3;
                }
            }
        } else if (!bottomSheetBehavior.hideable || !bottomSheetBehavior.shouldHide(view, f2) || !(view.getTop() > bottomSheetBehavior.collapsedOffset || Math.abs(f) < Math.abs(f2))) {
            // With no vertical velocity or a mostly horizontal release, position alone picks the
            // nearest resting offset.
            if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
                int top2 = view.getTop();
                if (!bottomSheetBehavior.fitToContents) {
                    int i3 = bottomSheetBehavior.halfExpandedOffset;
                    if (top2 < i3) {
                        // Above the half-expanded line, the raw top is compared with its distance
                        // to collapsedOffset; top 150 with collapsed 800 gives 150 < 650, so state
                        // 3.
                        if (top2 < Math.abs(top2 - bottomSheetBehavior.collapsedOffset)) {
                            i2 = bottomSheetBehavior.expandedOffset;
                            i = 3;
                        } else {
                            i = 6;
                            i2 = bottomSheetBehavior.halfExpandedOffset;
                        }
                    } else if (Math.abs(top2 - i3) < Math.abs(top2 - bottomSheetBehavior.collapsedOffset)) {
                        i2 = bottomSheetBehavior.halfExpandedOffset;
                        i = 6;
                    } else {
                        i2 = bottomSheetBehavior.collapsedOffset;
                        i = 4;
                    }
                } else if (Math.abs(top2 - bottomSheetBehavior.fitToContentsOffset) < Math.abs(top2 - bottomSheetBehavior.collapsedOffset)) {
                    i2 = bottomSheetBehavior.fitToContentsOffset;
                    i = 3;
                } else {
                    i2 = bottomSheetBehavior.collapsedOffset;
                    i = 4;
                }
            } else if (bottomSheetBehavior.fitToContents) {
                i2 = bottomSheetBehavior.collapsedOffset;
                i = 4;
            } else {
                int top3 = view.getTop();
                if (Math.abs(top3 - bottomSheetBehavior.halfExpandedOffset) < Math.abs(top3 - bottomSheetBehavior.collapsedOffset)) {
                    i2 = bottomSheetBehavior.halfExpandedOffset;
                    i = 6;
                } else {
                    i2 = bottomSheetBehavior.collapsedOffset;
                    i = 4;
                }
            }
        } else {
            i2 = bottomSheetBehavior.parentHeight;
            i = 5;
        }
        // Every branch above assigns a state together with its target top, so the settle call gets
        // a matching pair.
        bottomSheetBehavior.startSettlingAnimation(view, i, i2, true);
    }

    @Override
    public final int getViewVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Matches the clamp's lower limit: parentHeight when hideable, else collapsedOffset.
        if (bottomSheetBehavior.hideable) {
            return bottomSheetBehavior.parentHeight;
        }
        return bottomSheetBehavior.collapsedOffset;
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        // Only a change to 1 is forwarded, and other values are ignored here.
        if (i == 1) {
            this.behavior.setStateInternal(1);
        }
    }
}
