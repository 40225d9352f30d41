/*
 * Tracks the views laid out in one span of a StaggeredGridLayoutManager, with cached start and end
 * lines. getStartLine and getEndLine fill those caches lazily from the first and last view through
 * the manager's ta8ug helper, and reset clears the views and caches together. The remaining
 * methods scan the views forward or backward, using the manager's ano2uh3rrgbt flag to pick the
 * direction. They look for a partly visible child or a focusable child beyond a position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class StaggeredSpanTracker {
    public final StaggeredGridLayoutManager layoutManager;
    public final ArrayList views = new ArrayList();
    /**
     * Integer.MIN_VALUE means "not computed", so a real line equal to MIN_VALUE would be
     * recomputed on every call.
     */
    public int cachedStart;
    public int cachedEnd;
    public int pendingCount;
    public final int spanIndex;

    public StaggeredSpanTracker(StaggeredGridLayoutManager staggeredGridLayoutManager, int i) {
        this.layoutManager = staggeredGridLayoutManager;
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.pendingCount = 0;
        this.spanIndex = i;
    }

    public final void reset() {
        this.views.clear();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.pendingCount = 0;
    }

    public final int getStartLine(int i) {
        int cached = this.cachedStart;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        // For an empty span the caller's default i is returned and the cache stays unset.
        if (this.views.size() == 0) {
            return i;
        }
        View view = (View) this.views.get(0);
        StaggeredLayoutParams layoutParams = (StaggeredLayoutParams) view.getLayoutParams();
        this.cachedStart = this.layoutManager.ta8ug.鏅芎哄頛荸揜懻(view);
        layoutParams.getClass();
        return this.cachedStart;
    }

    /**
     * Scans from the last view down to index 0 when ano2uh3rrgbt is set, and from index 0 up
     * otherwise. getLastAffectedPosition uses the opposite direction, and both return -1 when no
     * view qualifies.
     */
    public final int getFirstAffectedPosition() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager.ano2uh3rrgbt) {
            return findAdjacentPosition(this.views.size() - 1, -1);
        }
        return findAdjacentPosition(0, this.views.size());
    }

    public final int getLastAffectedPosition() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (!staggeredGridLayoutManager.ano2uh3rrgbt) {
            return findAdjacentPosition(this.views.size() - 1, -1);
        }
        return findAdjacentPosition(0, this.views.size());
    }

    public final View findFocusableChild(int i, int i2) {
        View view = null;
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        int i3;
        // With i2 == -1, the scan walks forward from index 0. It keeps the last view that is
        // focusable and whose position is above i (flag set) or below i (flag clear). It stops at
        // the first view that fails, so null means the first view checked already failed.
        if (i2 == -1) {
            int size = views.size();
            i3 = 0;
            while (i3 < size) {
                View view2 = (View) views.get(i3);
                if (staggeredGridLayoutManager.ano2uh3rrgbt
                        && androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(view2) <= i
                        || !staggeredGridLayoutManager.ano2uh3rrgbt
                        && androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(view2) >= i
                        || !view2.hasFocusable()) {
                    break;
                }
                i3++;
                view = view2;
            }
            return view;
        }
        // The backward scan from the last index reverses the test: positions must be below i when
        // the flag is set and above i otherwise.
        i3 = views.size() - 1;
        while (i3 >= 0) {
            View view2 = (View) views.get(i3);
            if (staggeredGridLayoutManager.ano2uh3rrgbt
                    && androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(view2) >= i
                    || !staggeredGridLayoutManager.ano2uh3rrgbt
                    && androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(view2) <= i
                    || !view2.hasFocusable()) {
                break;
            }
            i3--;
            view = view2;
        }
        return view;
    }

    // Position of the first child in [i, i2) that is only partly inside the visible area, or -1.
    public final int findAdjacentPosition(int i, int i2) {
        // A child matches when its two edges overlap the range from q74 to 納雙薬缆繜賡 but do not fit
        // inside it. For example, with a range of 0..1000, a child spanning -50..200 is returned
        // and one spanning 100..300 is skipped.
        int i10 = this.layoutManager.ta8ug.q74();
        int i11 = this.layoutManager.ta8ug.納雙薬缆繜賡();
        int i3 = i2 > i ? 1 : -1;
        while (i != i2) {
            View view = (View) this.views.get(i);
            int i7 = this.layoutManager.ta8ug.鏅芎哄頛荸揜懻(view);
            int i8 = this.layoutManager.ta8ug.O0oO0O〇(view);
            boolean z = i7 <= i11;
            boolean z2 = i8 >= i10;
            if (z && z2 && (i7 < i10 || i8 > i11)) {
                return androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1.l1l丨Ii(view);
            }
            i += i3;
        }
        return -1;
    }

    /**
     * Requires at least one view, since index size-1 is read; getEndLine checks for an empty span
     * before calling.
     */
    public final void cacheEndLine() {
        View view = (View) this.views.get(this.views.size() - 1);
        StaggeredLayoutParams layoutParams = (StaggeredLayoutParams) view.getLayoutParams();
        this.cachedEnd = this.layoutManager.ta8ug.O0oO0O〇(view);
        layoutParams.getClass();
    }

    public final int getEndLine(int i) {
        int cached = this.cachedEnd;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        if (this.views.size() == 0) {
            return i;
        }
        cacheEndLine();
        return this.cachedEnd;
    }
}
