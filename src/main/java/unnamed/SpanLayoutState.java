/*
 * Mutable state for one layout pass, holding available space, current position, item and layout
 * directions, start line, scroll offset and recycling flags, with a debug string.
 */
package unnamed;

public final class SpanLayoutState {
    public int available;
    public int currentPosition;
    public boolean isInfinite;
    public boolean isPreLayout = false;
    public int itemDirection;
    public int layoutDirection;
    public boolean mIsRecycling;
    public int mScrollingOffset;
    public int startLine;

    @Override
    public final String toString() {
        return "LayoutState{mAvailable=" + this.available + ", mCurrentPosition=" + this.currentPosition + ", mItemDirection=" + this.itemDirection + ", mLayoutDirection=" + this.layoutDirection + ", mStartLine=" + this.startLine + ", mEndLine=" + this.mScrollingOffset + '}';
    }
}
