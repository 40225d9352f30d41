/*
 * Material ShapePath operation that draws a straight line to (pointX, pointY), given in the
 * shape's own coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

public final class PathPointTransform extends ShapePath.PathOperation {
    public float pointX;
    public float pointY;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The inherited matrix field receives the inverse, so the path is mapped back before
        // lineTo and forward again after, giving the point the same transform as the rest of the
        // path.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.pointX, this.pointY);
        path.transform(matrix);
    }
}
