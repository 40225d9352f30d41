/*
 * Paints an arc shape's shadow as a radial gradient wedge on a canvas. draw reads the arc's bounds
 * and angles from the held shape and picks a color order from the sweep direction. It builds the
 * gradient stops from the elevation, then draws a pie wedge under the given matrix. The color and
 * position arrays are static on ShadowParams, so each call overwrites what the previous call wrote
 * before it creates its shader.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowRenderer extends ShadowRenderer {
    public final ArcShape arc;

    public ArcShadowRenderer(ArcShape arcShape) {
        this.arc = arcShape;
    }

    @Override
    public final void draw(Matrix matrix, ShadowParams params, int elevation, Canvas canvas) {
        float startAngle = this.arc.startAngle;
        float sweepAngle = this.arc.sweepAngle;
        RectF rect = new RectF(this.arc.left, this.arc.top, this.arc.right, this.arc.bottom);

        boolean isReverse = sweepAngle < 0.0f;
        Path path = params.path;
        if (isReverse) {
            ShadowParams.colors[0] = 0;
            ShadowParams.colors[1] = params.startColor;
            ShadowParams.colors[2] = params.midColor;
            ShadowParams.colors[3] = params.endColor;
        } else {
            // For a forward sweep, the path traces the arc's own wedge, and that wedge is later
            // clipped out so the shadow shows only outside it; the bounds then grow by elevation
            // on every side.
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            float delta = -elevation;
            rect.inset(delta, delta);

            ShadowParams.colors[0] = 0;
            ShadowParams.colors[1] = params.endColor;
            ShadowParams.colors[2] = params.midColor;
            ShadowParams.colors[3] = params.startColor;
        }
        float radius = rect.width() / 2.0f;
        // ratio is the fraction of the radius where the fade begins: for a rect 100 wide after the
        // inset (radius 50) and elevation 10, ratio is 0.8 and the middle stop is 0.9.
        float ratio = 1.0f - elevation / radius;
        ShadowParams.positions[1] = ratio;
        ShadowParams.positions[2] = ((1.0f - ratio) / 2.0f) + ratio;
        Shader.TileMode clampMode = Shader.TileMode.CLAMP;
        float cx = rect.centerX();
        float cy = rect.centerY();
        float r = rect.width() / 2.0f;
        int[] colors = ShadowParams.colors;
        float[] positions = ShadowParams.positions;
        RadialGradient shader = new RadialGradient(cx, cy, r, colors, positions, clampMode);
        params.paint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);

        if (!isReverse) {
            Region.Op diff = Region.Op.DIFFERENCE;
            canvas.clipPath(path, diff);
        }

        canvas.drawArc(rect, startAngle, sweepAngle, true, params.paint);
        canvas.restore();
    }
}
