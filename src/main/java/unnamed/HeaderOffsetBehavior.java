/*
 * Measures and lays out a CoordinatorLayout child beneath a header view; both methods get that
 * header from AppBarLayout.ScrollingViewBehavior.ano2uh3rrgbt applied to parent.〇O〇〇〇(child).
 * onMeasureChild gives a match_parent or wrap_content child the available height plus the header's
 * total scroll range minus the header's measured height. onLayoutChild places the child under the
 * header's bottom, applies its gravity, then raises it by getOffsetForView, which scales maxOffset
 * by the header's scroll state. Without a header, measuring returns false, and layout is handed to
 * parent.onLayoutChild with offset reset to 0.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.WeakHashMap;

public abstract class HeaderOffsetBehavior extends BaseOffsetBehavior {
    /**
     * Both rects are reused on every layout pass: tempRect holds the space available below the
     * header, and outRect holds the gravity-placed result.
     */
    public final Rect tempRect = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Stays 0 unless set elsewhere, and while it is 0, getOffsetForView returns 0 and the child is
     * not raised.
     */
    public int maxOffset;
    public int offset = 0;

    public HeaderOffsetBehavior() {
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int childLpHeight = child.getLayoutParams().height;
        // Heights of -1 (match_parent) and -2 (wrap_content) are handled here; a fixed height
        // returns false so the default measuring applies.
        if (childLpHeight != -1 && childLpHeight != -2) {
            return false;
        }
        AppBarLayout header = AppBarLayout.ScrollingViewBehavior.ano2uh3rrgbt(parent.〇O〇〇〇(child));
        if (header != null) {
            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            if (availableHeight > 0) {
                WeakHashMap map = ViewRegistry.viewMap;
                // Top and bottom system insets are added back only when the header fits system
                // windows.
                if (ViewSupport.fitsSystemWindows(header)) {
                    SystemInsets insets = parent.getLastWindowInsets();
                    if (insets != null) {
                        availableHeight += insets.getTop() + insets.getBottom();
                    }
                }
            } else {
                availableHeight = parent.getHeight();
            }
            // The mode is EXACTLY for match_parent and AT_MOST for wrap_content. For example, an
            // available height of 1000, a scroll range of 200 and a header height of 300 give 900.
            parent.ano2uh3rrgbt(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(availableHeight + header.getTotalScrollRange() - header.getMeasuredHeight(), childLpHeight == -1 ? 0x40000000 : Integer.MIN_VALUE));
            return true;
        } else {
            return false;
        }
    }

    // Part of maxOffset matching how far the app bar is scrolled
    public final int getOffsetForView(View view) {
        int i = maxOffset;
        if (i == 0) {
            return 0;
        }
        float range = 0.0F;
        if (view instanceof AppBarLayout) {
            AppBarLayout abl = (AppBarLayout) view;
            int totalScrollRange = abl.getTotalScrollRange();
            int lm = abl.getDownNestedPreScrollRange();
            ViewBehavior behavior = ((BehaviorLayoutParams) abl.getLayoutParams()).behavior;
            int m = behavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) behavior).ano2uh3rrgbt() : 0;
            // For an AppBarLayout, range = m / (totalScrollRange − downNestedPreScrollRange) + 1.
            // For example, a total of 300, a pre-scroll range of 0 and m of −150 give 0.5, so a
            // maxOffset of 40 yields 20 before the clamp. Any other view leaves range at 0.
            if (lm == 0 || (totalScrollRange + m) > lm) {
                lm = totalScrollRange - lm;
                if (lm != 0) {
                    range = (float) m / lm + 1.0F;
                }
            }
        }
        return MathHelper.clamp((int) (range * i), 0, i);
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View dependency = AppBarLayout.ScrollingViewBehavior.ano2uh3rrgbt(parent.〇O〇〇〇(child));
        if (dependency != null) {
            BehaviorLayoutParams lp = (BehaviorLayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft() + lp.leftMargin;
            int top = dependency.getBottom() + lp.topMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            // The bottom edge is the header's bottom plus the parent's height, so the available
            // space extends below the parent by the header's height.
            int bottom = dependency.getBottom() + parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin;
            tempRect.set(left, top, right, bottom);
            SystemInsets parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null) {
                WeakHashMap map = ViewRegistry.viewMap;
                // Left and right insets are applied only when the parent fits system windows and
                // the child does not.
                if (ViewSupport.fitsSystemWindows(parent) &&
                    !ViewSupport.fitsSystemWindows(child))
                {
                    tempRect.left += parentInsets.getLeft();
                    tempRect.right -= parentInsets.getRight();
                }
            }
            left = lp.gravity;
            // Gravity 0 defaults to START|TOP (0x800033).
            if (left == 0) left = 0x800033;
            int gravity = left;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            GravityHelper.apply(gravity, w, h, tempRect, outRect, layoutDirection);
            int offset = getOffsetForView(dependency);
            child.layout(outRect.left, outRect.top - offset, outRect.right, outRect.bottom - offset);
            // The field records the gap between the child and the header before the lift, for
            // example topMargin when the gravity is top.
            this.offset = outRect.top - dependency.getBottom();
        }
        else {
            parent.onLayoutChild(child, layoutDirection);
            offset = 0;
        }
    }

    public HeaderOffsetBehavior(int i) {
        super(0);
    }
}
