/*
 * Appends an arc, bounded by a fixed rectangle and a start and sweep angle set from outside, to a
 * path that is held in transformed coordinates. The path is mapped back through the inverse
 * matrix, extended, then mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath;

public final class ArcShape extends ShapePath.PathOperation {
    public static final RectF TEMP_RECT = new RectF();

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public float startAngle;
    public float sweepAngle;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path) {

        // The inherited matrix field is reused as scratch space for the inverse, so no Matrix is
        // allocated per call.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rectF = TEMP_RECT;
        rectF.set(left, top, right, bottom);
        // Passing false for forceMoveTo joins the arc's start to the current point with a line
        // instead of opening a new contour.
        path.arcTo(rectF, startAngle, sweepAngle, false);
        path.transform(matrix);
    }
}
