/*
 * Scroll callback that recomputes the owning indicator's scrollbar thumbs from the RecyclerView's
 * scroll offsets and ranges. When neither thumb is needed, it moves the indicator to state 0.
 * Otherwise it updates thumb position and size, and moves state 0 or 1 to state 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollListener extends ScrollWatcher {
    public final AnimatedIndicator owner;

    public FastScrollListener(AnimatedIndicator owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int scrollOffsetX = recyclerView.computeHorizontalScrollOffset();
        int scrollOffsetY = recyclerView.computeVerticalScrollOffset();
        int scrollbarLength = owner.recyclerView.computeVerticalScrollRange();
        int scrollbarHorizontalLength = owner.recyclerView.computeHorizontalScrollRange();
        int limitH = scrollbarLength - owner.viewHeight;
        // A thumb shows only when the content exceeds the view and the view is at least
        // scrollRangeX long. For example, range 3000 with height 1000 gives a limit of 2000, which
        // is above 0.
        owner.verticalThumbVisible = ((limitH > 0) && (owner.viewHeight >= owner.scrollRangeX));
        owner.horizontalThumbVisible = ((scrollbarHorizontalLength - owner.viewWidth > 0) && (owner.viewWidth >= owner.scrollRangeX));
        if (!owner.verticalThumbVisible && !owner.horizontalThumbVisible) {
            if (owner.state != 0) {
                owner.setState(0);
                return;
            }
            return;
        }
        if (owner.verticalThumbVisible) {
            // Thumb position follows the viewport midpoint scaled into view length. Offset 500,
            // height 1000 and range 4000 give (500+500)*1000/4000 = 250.
            owner.verticalThumbY = (int) ((((((float) scrollOffsetY) + (((float) owner.viewHeight) / 2.0f)) * ((float) owner.viewHeight)) / ((float) scrollbarLength)));
            // Thumb length is the view length squared over the content range, capped at the view
            // length: 1000*1000/4000 = 250.
            owner.verticalThumbHeight = Math.min(owner.viewHeight, (owner.viewHeight * owner.viewHeight) / scrollbarLength);
        }
        if (owner.horizontalThumbVisible) {
            owner.horizontalThumbX = (int) ((((((float) scrollOffsetX) + (((float) owner.viewWidth) / 2.0f)) * ((float) owner.viewWidth)) / ((float) scrollbarHorizontalLength)));
            owner.horizontalThumbWidth = Math.min(owner.viewWidth, (owner.viewWidth * owner.viewWidth) / scrollbarHorizontalLength);
        }
        // States other than 0 and 1 are left as they are, so a scroll does not override them.
        if ((owner.state == 0) || (owner.state == 1)) {
            owner.setState(1);
        }
    }
}
