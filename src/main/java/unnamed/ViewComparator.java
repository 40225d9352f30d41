/*
 * Comparator whose rule depends on kind: int arrays by first element, views by descending Z,
 * scroll states by recycler presence, then settled flag, then offsets, and paper items by order.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public final class ViewComparator
        implements Comparator {
    public final int kind;

    public ViewComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {

        switch (kind) {
            case 0:
                int[] lhs = (int[]) o1;
                int[] rhs = (int[]) o2;
                // Ascending by element 0, so {2, …} sorts before {5, …}.
                return lhs[0] - rhs[0];

            case 1:
                View lview = (View) o1;
                View rview = (View) o2;
                float lz = ViewCompat.getZ(lview);
                float rz = ViewCompat.getZ(rview);
                // Higher Z sorts first, which puts the topmost view at the front.
                if (lz > rz) return -1;
                if (lz < rz) return 1;
                return 0;
            case 2:
                ScrollState left = (ScrollState) o1;
                ScrollState right = (ScrollState) o2;
                // Entries that have a recycler come before those without; after that, settled
                // entries come first.
                if ((left.recycler == null) != (right.recycler == null)) {
                    return left.recycler == null ? 1 : -1;
                } else if (left.settled != right.settled) {
                    return left.settled ? -1 : 1;
                } else {
                    // offsetX descends and offsetY ascends: X 10 comes before X 4, and at equal X,
                    // Y 1 comes before Y 7.
                    int i = right.offsetX - left.offsetX;
                    if (i != 0) return i;
                    return left.offsetY - right.offsetY;
                }
            default:
                // Any kind other than 0 to 2 compares paper items by ascending order.
                PaperItem leftPaperItem = (PaperItem) o1;
                PaperItem rightPaperItem = (PaperItem) o2;
                return leftPaperItem.order - rightPaperItem.order;
        }
    }
}
