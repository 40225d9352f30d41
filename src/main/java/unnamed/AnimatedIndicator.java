/*
 * Draws fading vertical and horizontal scrollbars, each a thumb over a track, on top of a
 * RecyclerView, and tracks whether they are idle, shown or pressed. The constructor registers the
 * object with the RecyclerView as an item decoration, a touch listener and, through a
 * FastScrollListener, a scroll listener. setState drives visibility: a nonzero state starts a
 * fade-in through showScrollbar, and leaving state 1 or 2 posts hideTask. onDraw paints from
 * public position and size fields such as verticalThumbY.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener;

public final class AnimatedIndicator extends ItemDecoration implements OnItemTouchListener {
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] emptyState = new int[0];
    public int verticalThumbHeight;
    public int horizontalThumbWidth;
    public RecyclerView recyclerView;
    /**
     * setState reads this as follows: 0 only invalidates the view, 1 shows the bars and schedules
     * a hide after 1500 ms, and 2 shows them with the thumb pressed.
     */
    public int state = 0;
    public int previousState = 0;
    public final int[] horizontalRange = new int[2];
    public final int[] verticalRange = new int[2];
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
    /**
     * Fade phase read by showScrollbar and onDraw. At 0 nothing is drawn. showScrollbar moves
     * phase 0 or 3 to 1 and starts a fade-in, and leaves any other phase untouched.
     */
    public int animationState = 0;
    public final Drawable horizontalTrackDrawable;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final StateListDrawable horizontalThumbDrawable;
    public float touchOffset;
    public final Drawable verticalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final StateListDrawable verticalThumbDrawable;
    public float scrollOffset;
    public final int scrollRangeX;
    public final int scrollRangeY;
    public int horizontalThumbX;
    /**
     * setState posts this on the RecyclerView after a 1200 or 1500 ms delay. It always removes any
     * pending copy before posting, so its calls leave at most one queued.
     */
    public final ScrollbarHideTask hideTask = new ScrollbarHideTask(10, this);
    /**
     * Size seen by the last onDraw. If it differs from the RecyclerView's current size, onDraw
     * stores the new size and resets the state to 0, and that frame draws no bars.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int verticalThumbY;
    public boolean verticalThumbVisible = false;
    public boolean horizontalThumbVisible = false;

    public AnimatedIndicator(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int scrollbarWidthInDp, int scrollRangeX, int scrollRangeY) {
        FastScrollListener fastScrollListener = new FastScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is at least scrollbarWidthInDp. For example, an intrinsic width of 4 with
        // scrollbarWidthInDp 8 gives 8, while an intrinsic width of 12 keeps 12.
        this.verticalThumbWidth = Math.max(scrollbarWidthInDp, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(scrollbarWidthInDp, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(scrollbarWidthInDp, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(scrollbarWidthInDp, horizontalTrackDrawable.getIntrinsicWidth());
        this.scrollRangeX = scrollRangeX;
        this.scrollRangeY = scrollRangeY;
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);
        this.fadeAnimator.addListener(new AnimatorStateListener(0, this));
        this.fadeAnimator.addUpdateListener(new FadeUpdateListener(5, this));
        // A RecyclerView held earlier first loses the decoration, the touch listener, the scroll
        // listener and any pending hideTask, before the new one is registered.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeItemDecoration(this);
                this.recyclerView.removeOnItemTouchListener(this);
                this.recyclerView.removeOnScrollListener(fastScrollListener);
                this.recyclerView.removeCallbacks(this.hideTask);
            }
            this.recyclerView = recyclerView;
            this.recyclerView.addItemDecoration(this);
            this.recyclerView.addOnItemTouchListener(this);
            this.recyclerView.addOnScrollListener(fastScrollListener);
        }
    }

    // Maps a drag distance onto the thumb's travel; 0 when the range is empty or the thumb would leave the track
    public static int calculateThumbOffset(float touchDownPixels, float touchUpPixels, int[] range, int viewLength, int thumbCurrentPos, int thumbContainerSize) {
        // With range {0, 1000}, viewLength 1100 and thumbContainerSize 100, thumbTravel is 1000. A
        // drag from 200 to 300 gives 100 / 1000 * 1000 = 100. From thumbCurrentPos 400 the new
        // position 500 lies inside [0, 1000), so 100 is returned.
        int rangeLength = range[1] - range[0];
        if (rangeLength != 0) {
            int thumbTravel = viewLength - thumbContainerSize;
            int sizeOfThumbDrag = (int) ((touchUpPixels - touchDownPixels) / rangeLength * thumbTravel);
            int newThumbPos = thumbCurrentPos + sizeOfThumbDrag;
            if (newThumbPos < thumbTravel && newThumbPos >= 0) {
                return sizeOfThumbDrag;
            }
        }
        return 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.viewWidth != this.recyclerView.getWidth() || this.viewHeight != this.recyclerView.getHeight()) {
            this.viewWidth = this.recyclerView.getWidth();
            this.viewHeight = this.recyclerView.getHeight();
            setState(0);
        } else if (this.animationState != 0) {
            int drawableOffset;
            int drawableOffset2;
            if (this.verticalThumbVisible) {
                // Left to right, the track and thumb sit at viewWidth - verticalThumbWidth. The
                // thumb's top is its centre minus half its height, e.g. verticalThumbY 300 and
                // height 100 give 250.
                drawableOffset = this.viewWidth - this.verticalThumbWidth;
                drawableOffset2 = this.verticalThumbY - (this.verticalThumbHeight / 2);
                this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
                this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
                // For layout direction 1 the track is drawn at the left edge and the thumb is
                // mirrored by a translate and an x scale of -1. Each transform is undone in
                // reverse so the canvas ends unchanged.
                if (ViewUtils.getLayoutDirection(this.recyclerView) == 1) {
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate((float) this.verticalThumbWidth, (float) drawableOffset2);
                    canvas.scale(-1.0f, 1.0f);
                    this.verticalThumbDrawable.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    canvas.translate((float) (-this.verticalThumbWidth), (float) (-drawableOffset2));
                } else {
                    canvas.translate((float) drawableOffset, 0.0f);
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate(0.0f, (float) drawableOffset2);
                    this.verticalThumbDrawable.draw(canvas);
                    canvas.translate((float) (-drawableOffset), (float) (-drawableOffset2));
                }
            }
            if (this.horizontalThumbVisible) {
                drawableOffset = this.viewHeight - this.horizontalThumbHeight;
                drawableOffset2 = this.horizontalThumbX - (this.horizontalThumbWidth / 2);
                this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
                this.horizontalTrackDrawable.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
                canvas.translate(0.0f, (float) drawableOffset);
                this.horizontalTrackDrawable.draw(canvas);
                canvas.translate((float) drawableOffset2, 0.0f);
                this.horizontalThumbDrawable.draw(canvas);
                canvas.translate((float) (-drawableOffset2), (float) (-drawableOffset));
            }
        }
    }

    public final boolean isPointOnHorizontalThumb(float x, float y) {
        // Bounds are inclusive: horizontalThumbX 500 with width 80 accepts x from 460 to 540, as
        // long as y lies in the bottom horizontalThumbHeight pixels.
        return y >= ((float) (this.viewHeight - this.horizontalThumbHeight)) && x >= ((float) (this.horizontalThumbX - (this.horizontalThumbWidth / 2))) && x <= ((float) (this.horizontalThumbX + (this.horizontalThumbWidth / 2)));
    }

    public final boolean isPointOnVerticalThumb(float x, float y) {
        return (ViewUtils.getLayoutDirection(this.recyclerView) == 1 ? x <= ((float) (this.verticalThumbWidth / 2)) : x >= ((float) (this.viewWidth - this.verticalThumbWidth))) && y >= ((float) (this.verticalThumbY - (this.verticalThumbHeight / 2))) && y <= ((float) (this.verticalThumbY + (this.verticalThumbHeight / 2)));
    }

    public final void showScrollbar() {
        switch (this.animationState) {
            case 0:
                break;
            case 3:
                this.fadeAnimator.cancel();
                break;
            default:
                return;
        }
        this.animationState = 1;
        // The animated value is a Float because the animator was built with ofFloat. Cancelling a
        // fade at 0.4 therefore gives a 500 ms fade from 0.4 to 1.
        this.fadeAnimator.setFloatValues(new float[]{((Float) this.fadeAnimator.getAnimatedValue()).floatValue(), 1.0f});
        this.fadeAnimator.setDuration(500);
        this.fadeAnimator.setStartDelay(0);
        this.fadeAnimator.start();
    }

    public final void setState(int state) {
        final StateListDrawable verticalThumbDrawable = this.verticalThumbDrawable;
        // Entering state 2 from another state gives the thumb the pressed look and drops any
        // pending hide, so the bars stay up while pressed.
        if (state == 2 && this.state != 2) {
            verticalThumbDrawable.setState(statePressed);
            this.recyclerView.removeCallbacks(this.hideTask);
        }
        if (state == 0) {
            this.recyclerView.invalidate();
        } else {
            showScrollbar();
        }
        // Leaving state 2 restores the normal thumb and schedules a hide after 1200 ms. A move
        // from 2 to 1 takes this branch, so it waits 1200 ms, not 1500.
        if (this.state == 2 && state != 2) {
            verticalThumbDrawable.setState(emptyState);
            this.recyclerView.removeCallbacks(this.hideTask);
            this.recyclerView.postDelayed(this.hideTask, 1200);
        } else if (state == 1) {
            this.recyclerView.removeCallbacks(this.hideTask);
            this.recyclerView.postDelayed(this.hideTask, 1500);
        }
        this.state = state;
    }
}
