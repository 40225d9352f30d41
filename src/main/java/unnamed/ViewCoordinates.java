/*
 * Maps a descendant view's bounds into the coordinate space of an ancestor ViewGroup, taking in
 * each level's position, scroll and transform matrix. getDescendantRect resets a per-thread
 * Matrix, lets accumulateMatrix build the chain from the group down to the view, and maps the
 * view's own size rect through it. If the view is not inside the group, the walk continues up to
 * the root.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Util class for getting view coordinates.
 */
public abstract class ViewCoordinates {
    /**
     * Per-thread scratch objects, reused across calls so that getDescendantRect allocates them
     * only on a thread's first use.
     */
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectFCache = new ThreadLocal();

    public static void accumulateMatrix(ViewGroup group, View view, Matrix outMatrix) {
        ViewParent viewParent = view.getParent();
        // The method recurses before adding this view's terms, so the outermost ancestor is
        // applied first, and the group's own scroll is never subtracted. For example, a view at
        // left 20 inside a parent at left 100 scrolled by 30 maps x 0 to 100 - 30 + 20 = 90.
        if (viewParent instanceof View && viewParent != group) {
            View parent = (View) viewParent;
            accumulateMatrix(group, parent, outMatrix);
            outMatrix.preTranslate(-parent.getScrollX(), -parent.getScrollY());
        }
        outMatrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            outMatrix.preConcat(view.getMatrix());
        }
    }

    public static void getDescendantRect(ViewGroup group, View view, Rect outRect) {
        outRect.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            matrix.reset();
        }
        accumulateMatrix(group, view, matrix);
        RectF rect = (RectF) rectFCache.get();
        if (rect == null) {
            rect = new RectF();
            rectFCache.set(rect);
        }
        rect.set(outRect);
        matrix.mapRect(rect);
        // Adding 0.5 before the int cast rounds positive edges to the nearest pixel, so 10.6
        // becomes 11 and 10.4 becomes 10.
        outRect.set(
                (int) (rect.left + 0.5f),
                (int) (rect.top + 0.5f),
                (int) (rect.right + 0.5f),
                (int) (rect.bottom + 0.5f));
    }

}
