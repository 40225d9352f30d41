/*
 * Animates a ZoomImageView's scale around a fixed pivot by posting itself again every 16 ms. Each
 * step scales the image matrix, constrains it and applies it to the view, and the final step
 * clears the view's touchPending flag.
 */
package unnamed;

import com.nordetor.mjczyytbx.utilitis.ZoomImageView;

// Scales the view step by step towards the target scale, then snaps to it exactly.
public final class ZoomScaleRunnable implements Runnable {
    public final ZoomImageView zoomView;
    public final float targetScale;
    public final float pivitX;
    public final float pivitY;
    public float addSale = 1.0f;

    public ZoomScaleRunnable(ZoomImageView zoomView, float scale, float pivitX, float pivitY) {
        this.zoomView = zoomView;
        this.targetScale = scale;
        this.pivitX = pivitX;
        this.pivitY = pivitY;
        // Zooming in uses a factor of 1.07 per step and zooming out 0.93. If the view is already
        // at the target scale, the factor stays 1.0.
        if (zoomView.getScale() < scale) {
            this.addSale = 1.07f;
        }
        if (zoomView.getScale() > scale) {
            this.addSale = 0.93f;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZoomImageView zoomView = this.zoomView;
        zoomView.imageMatrix.postScale(this.addSale, this.addSale, this.pivitX, this.pivitY);
        zoomView.constrainMatrix();
        zoomView.setImageMatrix(zoomView.imageMatrix);
        float disScale = zoomView.getScale();
        float f = this.addSale;
        // Stepping stops once a step reaches or passes the target. With a factor of 1.0 neither
        // condition holds, so the final correction runs on the first call.
        if ((f > 1.0f && disScale < this.targetScale) || (f < 1.0f && disScale > this.targetScale)) {
            zoomView.postDelayed(this, 16L);
            return;
        }
        // Example: with a target of 2.0 and a last step that lands on 2.1, the correction is about
        // 0.952, which brings the scale back to 2.0 before constrainMatrix runs.
        float mScale = this.targetScale / disScale;
        zoomView.imageMatrix.postScale(mScale, mScale, this.pivitX, this.pivitY);
        zoomView.constrainMatrix();
        zoomView.setImageMatrix(zoomView.imageMatrix);
        zoomView.touchPending = false;
    }
}
