/*
 * Shows a drawable through one Matrix that the user can pinch to zoom and drag to pan. On the
 * first global layout with a drawable, the image is centred and scaled to fit. That fit scale
 * becomes minScale, with maxScale at four times it and doubleTapScale at twice it. Touch events go
 * first to a GestureDetector using GestureListener; if it doesn't consume them, they go to the
 * ScaleGestureDetector, whose onScale zooms about the pinch focus, and then to pan handling that
 * follows the average pointer position. While the image is bigger than the view, a ViewPager
 * parent is asked not to intercept the touch.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import unnamed.GestureListener;

public class ZoomImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Set during a drag: false on an axis where the image is smaller than the view, so that axis
     * is neither panned nor edge-corrected.
     */
    public boolean canTranslateX;
    public boolean canTranslateY;
    public float doubleTapScale;
    public final GestureDetector gestureDetector;
    public float lastFocusX;
    public float lastFocusY;
    public float maxScale;
    public float minScale;
    public final ScaleGestureDetector scaleDetector;
    public boolean touchPending;
    /**
     * Holds the whole image transform; each change is pushed to the view with setImageMatrix.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Lets onGlobalLayout compute the fit scale and centring only once; it is set only after a
     * drawable is present.
     */
    public boolean initialized = false;
    public boolean isDragging = false;
    /**
     * Pointer count of the previous event; a change resets the pan anchor, so adding or lifting a
     * finger doesn't make the image jump.
     */
    public int lastPointerCount = 0;
    public final int touchSlop;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The MATRIX scale type makes the view draw with whatever matrix setImageMatrix supplies.
        setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(this);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    // Pins the image edges to the view edges, or centres the image on an axis where it is smaller than the view.
    public final void constrainMatrix() {
        // Computes one corrective translation per axis and applies it with a single postTranslate;
        // the caller still has to call setImageMatrix.
        RectF matrixRectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float f = 0.0f;
        float f2 = 0.0f;
        if (matrixRectF.width() >= width) {
            float f3 = matrixRectF.left;
            f = f3 > 0.0f ? -f3 : 0.0f;
            float f4 = matrixRectF.right;
            if (f4 < width) {
                f = width - f4;
            }
        }
        if (matrixRectF.height() >= height) {
            float f5 = matrixRectF.top;
            if (f5 > 0.0f) {
                f2 = -f5;
            }
            float f6 = matrixRectF.bottom;
            if (f6 < height) {
                f2 = height - f6;
            }
        }
        // Centres a narrower image: with view width 1000 and a rect from 100 to 700 (width 600), f
        // = 300 + 500 - 700 = 100, moving it to 200..800.
        if (matrixRectF.width() < width) {
            float width2 = (width / 2.0f) - matrixRectF.right;
            f = (matrixRectF.width() / 2.0f) + width2;
        }
        if (matrixRectF.height() < height) {
            float height2 = (height / 2.0f) - matrixRectF.bottom;
            f2 = (matrixRectF.height() / 2.0f) + height2;
        }
        this.imageMatrix.postTranslate(f, f2);
    }

    /**
     * Gives the drawable's bounds in view coordinates after the matrix, or an empty rect at the
     * origin when there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rectF.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.imageMatrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Reads the horizontal scale entry; this equals the zoom only because the matrix only ever
     * receives translations and uniform scales.
     */
    public float getScale() {
        float[] fArr = new float[9];
        this.imageMatrix.getValues(fArr);
        return fArr[0];
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the add in onAttachedToWindow; re-attaching adds the listener again, but
        // initialized stops the setup from repeating.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        float f;
        if (this.initialized) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        // Example: a 1080x1920 view with a 2160x1000 image is wider only, so f = 1080/2160 = 0.5;
        // none of the later cases match, and 0.5 stands.
        if (intrinsicWidth <= width || intrinsicHeight >= height) {
            f = 1.0f;
        } else {
            f = (width * 1.0f) / intrinsicWidth;
        }
        if (intrinsicHeight > height && intrinsicWidth <= width) {
            f = (height * 1.0f) / intrinsicHeight;
        }
        if (intrinsicWidth > width && intrinsicHeight > height) {
            f = Math.min((width * 1.0f) / intrinsicWidth, (height * 1.0f) / intrinsicHeight);
        }
        if (intrinsicWidth < width && intrinsicHeight < height) {
            f = Math.min((width * 1.0f) / intrinsicWidth, (height * 1.0f) / intrinsicHeight);
        }
        this.minScale = f;
        // For example, a fit of 0.5 allows zoom from 0.5 to 2.0, with a double-tap target of 1.0.
        this.maxScale = f * 4.0f;
        this.doubleTapScale = f * 2.0f;
        // Puts the image centre on the view centre before scaling about that point, so the fitted
        // image stays centred; integer division can leave it up to a pixel off.
        this.imageMatrix.postTranslate((getWidth() / 2) - (intrinsicWidth / 2), (getHeight() / 2) - (intrinsicHeight / 2));
        android.graphics.Matrix matrix = this.imageMatrix;
        float f3 = this.minScale;
        matrix.postScale(f3, f3, width / 2.0f, height / 2.0f);
        setImageMatrix(this.imageMatrix);
        this.initialized = true;
    }

    @Override
    public final boolean onScale(android.view.ScaleGestureDetector scaleGestureDetector) {
        float scale = getScale();
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        float f = this.maxScale;
        // Ignores zooming in at or past maxScale and zooming out at or below minScale.
        if ((scale >= f || scaleFactor <= 1.0f) && (scale <= this.minScale || scaleFactor >= 1.0f)) {
            return true;
        }
        float f2 = scale * scaleFactor;
        float f3 = this.minScale;
        // Cuts the factor so the result lands exactly on a limit: at scale 1.8 with a max of 2.0,
        // a factor of 1.25 would give 2.25 and becomes 2.0/1.8, about 1.11.
        if (f2 < f3) {
            scaleFactor = f3 / scale;
        }
        if (scale * scaleFactor > f) {
            scaleFactor = f / scale;
        }
        this.imageMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        constrainMatrix();
        setImageMatrix(this.imageMatrix);
        return true;
    }

    @Override
    public final boolean onScaleBegin(android.view.ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on reporting onScale for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(android.view.ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Events that the GestureListener consumes skip both the scale detector and panning.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        this.scaleDetector.onTouchEvent(motionEvent);
        int pointerCount = motionEvent.getPointerCount();
        float f = 0.0f;
        float f2 = 0.0f;
        // The pan focus is the average of all pointers, so a two-finger pinch also pans.
        for (int i = 0; i < pointerCount; i++) {
            f += motionEvent.getX(i);
            f2 += motionEvent.getY(i);
        }
        float f3 = pointerCount;
        float f4 = f / f3;
        float f5 = f2 / f3;
        if (this.lastPointerCount != pointerCount) {
            this.isDragging = false;
            this.lastFocusX = f4;
            this.lastFocusY = f5;
        }
        this.lastPointerCount = pointerCount;
        RectF matrixRectF  = this.getMatrixRectF();

        int action = motionEvent.getAction();
        if (action == 0) {
            // The 0.01 margin stops a fitted image, which matches the view size within float
            // error, from counting as zoomed.
            if (  matrixRectF.width() > this.getWidth() + 0.01 || matrixRectF.height() > this.getHeight() + 0.01) {
                if (this.getParent() instanceof ViewPager) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        } else {
            if (action != 1) {
                if (action == 2) {
                    if (( matrixRectF.width() > this.getWidth() + 0.01 || matrixRectF.height() > this.getHeight() + 0.01) && this.getParent() instanceof ViewPager) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float f6 = f4 - this.lastFocusX;
                    float f7 = f5 - this.lastFocusY;
                    if (!this.isDragging) {
                        // Once the focus moves more than touchSlop from the anchor, dragging stays
                        // on until the pointer count changes; with a slop of 24, a move of 18 by
                        // 18 (about 25.5) starts it.
                        this.isDragging = Math.sqrt((f7 * f7) + (f6 * f6)) > this.touchSlop;
                    }
                    if (this.isDragging && this.getDrawable() != null) {
                        this.canTranslateY = true;
                        this.canTranslateX = true;
                        // No movement on an axis where the image is smaller than the view, which
                        // keeps the centring from constrainMatrix.
                        if (matrixRectF.width() < this.getWidth()) {
                            this.canTranslateX = false;
                            f6 = 0.0f;
                        }
                        if (matrixRectF.height() < this.getHeight()) {
                            this.canTranslateY = false;
                            f7 = 0.0f;
                        }
                        this.imageMatrix.postTranslate(f6, f7);
                        // Pull the image back so no gap opens at an edge on a movable axis
                        RectF matrixRectF2 = this.getMatrixRectF();
                        int width = this.getWidth();
                        int height = this.getHeight();
                        float f8 = matrixRectF2.top;
                        if (f8 > 0.0f && this.canTranslateY) {
                            f8 = -f8;
                        } else {
                            f8 = 0.0f;
                        }
                        // Example: with a view height of 1920 and a bottom at 1800 after the drag,
                        // f8 = 120 moves the image down to close the gap.
                        if (matrixRectF2.bottom < height && this.canTranslateY) {
                            f8 = height - matrixRectF2.bottom;
                        }
                        float f9 = matrixRectF2.left;
                        if (f9 > 0.0f && this.canTranslateX) {
                            f9 = -f9;
                        } else {
                            f9 = 0.0f;
                        }
                        if (matrixRectF2.right < width && this.canTranslateX) {
                            f9 = width - matrixRectF2.right;
                        }
                        this.imageMatrix.postTranslate(f9, f8);
                        setImageMatrix(this.imageMatrix);
                    }
                    // The anchor follows every move event, so each event pans by its own delta
                    // rather than by the total since touch-down.
                    this.lastFocusX = f4;
                    this.lastFocusY = f5;
                    return true;
                }
                // Other action codes return here with no state change; only codes 1 and 3 fall
                // through to clear lastPointerCount, so the next gesture re-anchors.
                if (action != 3) {
                    return true;
                }
            }
            this.lastPointerCount = 0;
        }
        // Every path returns true, so this view keeps receiving the rest of the gesture.
        return true;
    }

}
