/*
 * Snaps a RecyclerView so that the child whose center is nearest the center of the laid-out area
 * ends up centered. findSnapView picks that child, and calculateDistanceToFinalSnap gives the
 * per-axis pixel offset to scroll so it sits at the center. On a fling, findTargetSnapPosition
 * runs the scroller to get the fling distance, divides it by the average item size of the visible
 * children and adds the resulting item count to the snap view's position, clamped to the adapter's
 * range. Each axis uses an OrientationHelper that is cached and rebuilt whenever the layout
 * manager changes.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PagerSnapHelper extends ListPager {
    /**
     * Cached per-axis helpers, created lazily by the getters below.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    // Returns the child whose center is closest to the center of the helper's axis.
    public static View findCenterView(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager,
            OrientationHelper orientationHelper) {
        int childCount = layoutManager.crgyv2sg();
        View view = null;
        // No children means nothing to snap to.
        if (childCount == 0) {
            return null;
        }
        // Center of the axis inside the padding: with startAfterPadding 10 and total space 400 it
        // is 210.
        int center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
        int i2 = Integer.MAX_VALUE;
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = layoutManager.o〇O0O08(i3);
            int decoratedStart = orientationHelper.getDecoratedStart(childAt);
            // Distance from a child's center to that axis center: start 150 and size 100 give
            // center 200, so distance 10. The strict < keeps the first child when two distances
            // tie.
            int abs = Math.abs(orientationHelper.getDecoratedMeasurement(childAt) / 2 + decoratedStart - center);
            if (abs < i2) {
                i2 = abs;
                view = childAt;
            }
        }
        return view;
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager,
            View view) {
        // Each entry is child center minus container center, so scrolling by it centers the child;
        // an axis the manager cannot scroll gets 0.
        int[] iArr = new int[2];
        // horizontal scrolling
        if (layoutManager.l5456umcw()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            int decoratedStart = helper.getDecoratedStart(view);
            int childCenter = helper.getDecoratedMeasurement(view) / 2 + decoratedStart;
            int startAfterPadding = helper.getStartAfterPadding();
            // Example: child center 250, startAfterPadding 10 and total space 400 give 250 - 210 =
            // 40 pixels.
            iArr[0] = childCenter - (helper.getTotalSpace() / 2 + startAfterPadding);
        } else {
            iArr[0] = 0;
        }
        // vertical scrolling
        if (layoutManager.鏅芎哄頛荸揜懻()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            int decoratedStart = helper.getDecoratedStart(view);
            int childCenter = helper.getDecoratedMeasurement(view) / 2 + decoratedStart;
            int startAfterPadding = helper.getStartAfterPadding();
            iArr[1] = childCenter - (helper.getTotalSpace() / 2 + startAfterPadding);
            return iArr;
        }
        iArr[1] = 0;
        return iArr;
    }

    @Override
    public final View findSnapView(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager) {
        // Vertical is checked first, so a manager that scrolls on both axes snaps vertically.
        if (layoutManager.鏅芎哄頛荸揜懻()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.l5456umcw()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    public final OrientationHelper getVerticalHelper(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager) {
        OrientationHelper orientationHelper = this.verticalHelper;
        // The reference comparison rebuilds the helper when a different layout manager is passed
        // in.
        if (orientationHelper == null || orientationHelper.layoutManager != layoutManager) {
            this.verticalHelper = new OrientationHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    public final OrientationHelper getHorizontalHelper(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager) {
        OrientationHelper orientationHelper = this.horizontalHelper;
        if (orientationHelper == null || orientationHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new OrientationHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final int estimateNextPositionDiffForFling(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager,
            OrientationHelper orientationHelper, int i, int i2) {
        // Flinging from the origin with unbounded limits makes the final X and Y the total
        // distance the fling would travel.
        this.scroller.fling(0, 0, i, i2, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int[] iArr = {this.scroller.getFinalX(), this.scroller.getFinalY()};
        int childCount = layoutManager.crgyv2sg();
        // If no item size can be measured, f stays 1 and the result equals the fling distance in
        // pixels.
        float f = 1.0f;
        if (childCount != 0) {
            View minPositionView = null;
            View maxPositionView = null;
            int i3 = Integer.MAX_VALUE;
            int i4 = Integer.MIN_VALUE;
            for (int i5 = 0; i5 < childCount; i5++) {
                View childAt = layoutManager.o〇O0O08(i5);
                int position = androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(childAt);
                // Children reporting position -1 are skipped when finding the lowest and highest
                // adapter positions.
                if (position != -1) {
                    if (position < i3) {
                        minPositionView = childAt;
                        i3 = position;
                    }
                    if (position > i4) {
                        maxPositionView = childAt;
                        i4 = position;
                    }
                }
            }
            if (minPositionView != null && maxPositionView != null) {
                // Span from the earliest start to the latest end of the two extreme views,
                // covering every position between them.
                int min = Math.min(orientationHelper.getDecoratedStart(minPositionView), orientationHelper.getDecoratedStart(maxPositionView));
                int distance = Math.max(orientationHelper.getDecoratedEnd(minPositionView), orientationHelper.getDecoratedEnd(maxPositionView)) - min;
                if (distance != 0) {
                    // average size of one item along this axis
                    f = distance * 1.0f / (i4 - i3 + 1);
                }
            }
        }
        if (f <= 0.0f) {
            return 0;
        }
        // The axis with the larger fling distance wins; 350 pixels at 100 per item gives
        // Math.round(3.5) = 4 items.
        return Math.round((Math.abs(iArr[0]) > Math.abs(iArr[1]) ? iArr[0] : iArr[1]) / f);
    }

    @Override
    public final int findTargetSnapPosition(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 layoutManager,
            int i, int i2) {
        int i3;
        int i4;
        PointF computeScrollVectorForPosition;
        // Only a ListPage can compute the scroll vector used for direction; any other manager gets
        // -1, meaning no target.
        if (!(layoutManager instanceof ListPage)) {
            return -1;
        }
        RecyclerView recyclerView = layoutManager.O0oO0O〇;
        RecyclerBaseAdapter recyclerBaseAdapter = recyclerView != null ? recyclerView.getAdapter() : null;
        // An absent adapter counts as zero items and returns -1.
        int itemCount = recyclerBaseAdapter != null ? recyclerBaseAdapter.getItemCount() : 0;
        if (itemCount == 0) {
            return -1;
        }
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return -1;
        }
        int position = androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(findSnapView);
        // The vector toward the last item gives the direction positions grow; a negative component
        // below negates the item count, as in a reversed layout.
        if (position == -1 || (computeScrollVectorForPosition = ((ListPage) layoutManager).computeScrollVectorForPosition(itemCount - 1)) == null) {
            return -1;
        }
        if (layoutManager.l5456umcw()) {
            i3 = estimateNextPositionDiffForFling(layoutManager, getHorizontalHelper(layoutManager), i, 0);
            float f = computeScrollVectorForPosition.x;
            if (f < 0.0f) {
                i3 = -i3;
            }
        } else {
            i3 = 0;
        }
        if (layoutManager.鏅芎哄頛荸揜懻()) {
            i4 = estimateNextPositionDiffForFling(layoutManager, getVerticalHelper(layoutManager), 0, i2);
            float f2 = computeScrollVectorForPosition.y;
            if (f2 < 0.0f) {
                i4 = -i4;
            }
        } else {
            i4 = 0;
        }
        // When vertical scrolling is possible its count replaces the horizontal one.
        if (layoutManager.鏅芎哄頛荸揜懻()) {
            i3 = i4;
        }
        // A fling shorter than about half an item rounds to 0 and yields -1.
        if (i3 == 0) {
            return -1;
        }
        int i5 = position + i3;
        if (i5 < 0) {
            i5 = 0;
        }
        // Example: position 8 plus 4 items with 10 items gives 12, clamped to 9.
        if (i5 >= itemCount) {
            i5 = itemCount - 1;
        }
        return i5;
    }
}
