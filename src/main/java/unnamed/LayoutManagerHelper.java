/*
 * Measures child views along one axis for a recycler layout, where orientation 0 uses left and
 * right edges and any other value uses top and bottom. A child's start and end are pushed outward
 * by its decoration insets and its margins. Total space and end-after-padding come from the
 * wrapped helper, and the orientation chooses which of its members is used.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutManagerHelper {
    /**
     * Fixed at construction, 0 means horizontal and every other value means vertical.
     */
    public final int orientation;
    public final androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 helper;

    /**
     * Example: left 100, decoration inset 8 and margin 4 give 100 - 8 - 4 = 88.
     */
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0: {
                // The child's layout params must be DecoratedLayoutParams, or the cast throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
                return view.getLeft() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left
                        - layoutParams.leftMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
                return view.getTop() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.top
                        - layoutParams.topMargin;
            }
        }
    }

    /**
     * For each orientation, returns the helper field minus the value of the helper method paired
     * with it.
     */
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0: {
                androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 manager = this.helper;
                return manager.O〇888O - manager.oO〇0o〇o8〇();
            }
            default: {
                androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 manager = this.helper;
                return manager.〇O〇〇〇 - manager.〇o〇8〇00();
            }
        }
    }

    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                return this.helper.敉熡賫凒瞰鏿阄磃姵右釦();
            default:
                return this.helper.a6r0ih2fethrxqrd();
        }
    }

    /**
     * Mirrors getDecoratedStart: right 300 + inset 8 + margin 4 = 312, so with a start of 88 the
     * child fills 224 pixels, decorations and margins included.
     */
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
                return view.getRight() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.right
                        + layoutParams.rightMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
                return view.getBottom() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.bottom
                        + layoutParams.bottomMargin;
            }
        }
    }

    public LayoutManagerHelper(androidx.recyclerview.widget.u7d0du96d9u85acu7f06u7e5cu8ce1 manager, int orientation) {
        this.orientation = orientation;
        this.helper = manager;
    }
}
