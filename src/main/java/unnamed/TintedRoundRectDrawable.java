/*
 * Drawable that fills its bounds with a rounded rectangle. The fill colour comes from a state
 * list, and an optional tint list and mode become a colour filter. Bounds changes recompute the
 * drawing rectangles, inset by stroke-based amounts when enabled. State changes update the paint
 * colour and rebuild the tint filter. The outline uses the same integer rectangle and radius, so
 * shadows match the drawn shape.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class TintedRoundRectDrawable extends Drawable {
   public final Paint paint;
   public final RectF rectF;
   public final Rect rect;
   public float strokeWidth;
   public ColorStateList colors;
   public ColorStateList tintList;
   /**
    * When true, updateBounds shrinks the drawing area by the StrokeMath insets.
    */
   public boolean insetBounds = false;
   public boolean autoInset = true;
   public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
   /**
    * Built from tintList and tintMode, and null when either is null.
    */
   public PorterDuffColorFilter tintFilter;
   public float radius;

   public TintedRoundRectDrawable(ColorStateList color, float corners) {
      super();

      this.radius = corners;
      // Flags 5 combine anti-aliasing (1) and dithering (4).
      this.paint = new Paint(5);
      // A null colour list becomes transparent, so colors is never null afterwards.
      if (color == null) {
         color = ColorStateList.valueOf(0);
      }

      this.colors = color;
      this.paint.setColor(color.getColorForState(this.getState(), this.colors
        .getDefaultColor()));
      this.rectF = new RectF();
      this.rect = new Rect();
   }

   public final PorterDuffColorFilter createTintFilter(ColorStateList color, PorterDuff.Mode mode) {
      if (color != null && mode != null) {
         // The tint colour follows the current drawable state, with 0 as the fallback.
         int color2 = color.getColorForState(this.getState(), 0);
         return new PorterDuffColorFilter(color2, mode);
      }
      return null;
   }

   /**
    * A null argument falls back to the current bounds. Each inset is rounded up before use, so 2.3
    * becomes 3 pixels, and rectF is then copied back from the inset integer rect.
    */
   public final void updateBounds(Rect rects) {
      if (rects == null) {
         rects = this.getBounds();
      }

      RectF rects2 = this.rectF;
      rects2.set(rects.left, rects.top, rects.right, rects.bottom);
      rect.set(rects);
      if (insetBounds) {
         float width = strokeWidth;
         float cornerRadius = radius;
         boolean inset = autoInset;
         float vertical = StrokeMath.verticalInset(width, cornerRadius, inset);
         rect.inset((int)Math.ceil(StrokeMath.horizontalInset(width, cornerRadius, inset)), (int)Math.ceil(vertical));
         rectF.set(rect);
      }
   }

   @Override
   public final void draw(Canvas canvas) {
      Paint paint = this.paint;
      boolean filterSet;
      // The tint applies only when no explicit colour filter is set. It is removed after drawing,
      // so a filter from setColorFilter keeps priority.
      if (this.tintFilter != null && paint.getColorFilter() == null) {
         paint.setColorFilter(this.tintFilter);
         filterSet = true;
      } else {
         filterSet = false;
      }

      RectF bounds = this.rectF;
      float cornerRadius = this.radius;
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
      if (filterSet) {
         paint.setColorFilter((ColorFilter)null);
      }
   }

   @Override
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT: the colour and rounded corners may leave pixels partly
      // transparent.
      return -3;
   }

   @Override
   public final void getOutline(final Outline outLine) {
      outLine.setRoundRect(this.rect, this.radius);
   }

   @Override
   public final boolean isStateful() {
      ColorStateList list = this.tintList;
      if (list != null && list.isStateful()) {
         return true;
      } else {
         list = this.colors;
         return (list != null && list.isStateful()) || super.isStateful();
      }
   }

   @Override
   public final void onBoundsChange(Rect rect) {
      super.onBoundsChange(rect);
      this.updateBounds(rect);
   }

   /**
    * A changed colour is stored, and the result is true whenever a tint filter is rebuilt.
    * Otherwise the result says only whether the colour changed.
    */
   @Override
   public final boolean onStateChange(int[] states) {
      int color = this.colors.getColorForState(states, this.colors.getDefaultColor());
      Paint paint = this.paint;
      boolean flag;
      if (color != paint.getColor()) {
         flag = true;
      } else {
         flag = false;
      }

      if (flag) {
         paint.setColor(color);
      }

      ColorStateList list = this.tintList;
      if (list != null) {
         PorterDuff.Mode mode = this.tintMode;
         if (mode != null) {
            this.tintFilter = this.createTintFilter(list, mode);
            return true;
         }
      }

      return flag;
   }

   @Override
   public final void setAlpha(int n) {
      this.paint.setAlpha(n);
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
   }

   /**
    * Both tint setters rebuild the filter for the current state and request a redraw.
    */
   @Override
   public final void setTintList(ColorStateList color) {
      this.tintList = color;
      this.tintFilter = this.createTintFilter(color, this.tintMode);
      this.invalidateSelf();
   }

   @Override
   public final void setTintMode(PorterDuff.Mode mode) {
      this.tintMode = mode;
      this.tintFilter = this.createTintFilter(this.tintList, mode);
      this.invalidateSelf();
   }
}
