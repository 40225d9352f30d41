/*
 * Sorts BoundedItem objects by their bounds: top ascending first, then left, then bottom
 * ascending, then right. Left and right run ascending normally and descending when
 * reverseHorizontal is set. Both bounds are read into two scratch Rects that every compare call
 * reuses, so one instance should not be used by two sorts at once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectOrderComparator implements Comparator {
    /**
     * Reused on each call to avoid allocating Rects during a sort; compare overwrites them every
     * time.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();
    public final boolean reverseHorizontal;
    public final ListOwner owner;

    public RectOrderComparator(boolean reverseHorizontal, ListOwner owner) {
        this.reverseHorizontal = reverseHorizontal;
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        // fails fast when no owner is set
        this.owner.getClass();
        BoundedItem firstItem = (BoundedItem)first;
        Rect firstBounds = this.firstRect;
        firstItem.getBounds(firstBounds);
        BoundedItem secondItem = (BoundedItem)second;
        Rect secondBounds = this.secondRect;
        secondItem.getBounds(secondBounds);
        // Example: tops both 10, lefts 5 and 20, so the result is -1 normally and 1 with
        // reverseHorizontal set.
        if (firstBounds.top < secondBounds.top) {
            return -1;
        }
        if (firstBounds.top > secondBounds.top) {
            return 1;
        }
        if (firstBounds.left < secondBounds.left) {
            if (!this.reverseHorizontal) {
                return -1;
            }
            return 1;
        } else if (firstBounds.left > secondBounds.left) {
            if (this.reverseHorizontal) {
                return -1;
            }
            return 1;
        } else if (firstBounds.bottom < secondBounds.bottom) {
            return -1;
        } else {
            if (firstBounds.bottom > secondBounds.bottom) {
                return 1;
            }
            if (firstBounds.right < secondBounds.right) {
                if (!this.reverseHorizontal) {
                    return -1;
                }
                return 1;
            } else if (firstBounds.right <= secondBounds.right) {
                return 0;
            } else {
                if (this.reverseHorizontal) {
                    return -1;
                }
                return 1;
            }
        }
    }
}
