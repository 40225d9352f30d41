package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nordetor.mjczyytbx.utilitis.ZoomImageView;

/**
 * ZoomImageView's double tap: below the double-tap zoom the picture zooms in to it about the tap,
 * otherwise back out to the fitted scale, in steps (ZoomScaleRunnable). Taps while a zoom is still
 * running are ignored.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomImageView zoomView;

    public GestureListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // touchPending is checked first, so a second double tap during a running zoom is consumed
        // without starting another.
        if (zoomView.touchPending) {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        // Strict less-than: at exactly doubleTapScale the tap zooms back out to minScale.
        float target = zoomView.getScale() < zoomView.doubleTapScale ? zoomView.doubleTapScale : zoomView.minScale;
        // Set before posting, so a tap arriving before the first step runs is already ignored.
        zoomView.touchPending = true;
        // 16 ms is about one frame at 60 Hz.
        zoomView.postDelayed(new ZoomScaleRunnable(zoomView, target, x, y), 16L);
        return true;
    }
}
