/*
 * Draws a wrapped drawable and then erases a rectangle from it, leaving a transparent hole. The
 * erase paint uses DST_OUT, which clears existing pixels where it draws, so the drawing needs its
 * own layer. A hosting View gets a hardware layer; otherwise draw wraps the work in saveLayer and
 * restores it afterward. setBounds sets the hole and redraws only when it changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CutoutDrawable extends WrapperDrawable {

    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int saveLayerId;
    /**
     * The hole rectangle starts empty, so nothing is erased until setBounds gives it a size.
     */
    public final RectF bounds;

    public CutoutDrawable(CutoutState state) {
        // A null state is replaced with a fresh CutoutState.
        super(state == null ? new CutoutState() : state);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(Color.WHITE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bounds = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        Drawable.Callback cb = getCallback();
        if (cb instanceof View) {
            View v = (View) cb;
            // A value of 2 equals View.LAYER_TYPE_HARDWARE, so the layer type is set only on the
            // first draw.
            if (v.getLayerType() != 2) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            saveLayerId = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null);
        }
        super.draw(canvas);
        // Drawn after the content so that DST_OUT clears the wrapped drawable's pixels inside the
        // rectangle.
        canvas.drawRect(bounds, clearPaint);
        Drawable.Callback cbInner = getCallback();
        if (!(cbInner instanceof View)) {
            canvas.restoreToCount(saveLayerId);
        }
    }

    public final void setBounds(float f, float f2, float f3, float f4) {
        RectF cur = bounds;
        if (f == cur.left && f2 == cur.top && f3 == cur.right && f4 == cur.bottom) {
            return;
        }
        cur.set(f, f2, f3, f4);
        invalidateSelf();
    }
}
