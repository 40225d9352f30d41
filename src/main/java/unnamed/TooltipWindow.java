/*
 * Serves two jobs through one set of Object fields. The Context constructor inflates a tooltip
 * view and prepares window layout parameters for it, while the no-argument constructor fills the
 * same fields with corner paths, matrices and scratch points for buildRoundedPath. The constructor
 * used decides each field's runtime type, and buildRoundedPath casts them, so it needs an instance
 * made without arguments. The path walks the four corners clockwise from top-right and joins each
 * corner to the next with an edge segment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

import java.util.ArrayList;

public final class TooltipWindow {
    public final Object context;
    public final Object tooltipLocation;
    public final Object view;
    public final Parcelable windowParams;
    public final Object displayRect;
    public final Object anchorLocation;
    public final Object messageView;

    // Path-building state: four corner paths, their corner and edge transforms, and scratch points.
    public TooltipWindow() {
        this.context = new CornerEdge[4];
        this.view = new Matrix[4];
        this.messageView = new Matrix[4];
        this.windowParams = new PointF();
        this.displayRect = new CornerEdge();
        this.anchorLocation = new float[2];
        this.tooltipLocation = new float[2];
        for (int i = 0; i < 4; i++) {
            ((CornerEdge[]) this.context)[i] = new CornerEdge();
            ((Matrix[]) this.view)[i] = new Matrix();
            ((Matrix[]) this.messageView)[i] = new Matrix();
        }
    }

    /**
     * The tooltip view is inflated with no parent. The parameters use window type 1002
     * (application sub-panel), wrap-content size (-2), translucent format (-3) and flags 24, the
     * sum of not-focusable (8) and not-touchable (16).
     */
    public TooltipWindow(Context context) {
        this.windowParams = new WindowManager.LayoutParams();
        this.displayRect = new Rect();
        this.anchorLocation = new int[2];
        this.tooltipLocation = new int[2];
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        this.messageView = (TextView) ((View) this.view).findViewById(R.id.message);
        ((WindowManager.LayoutParams) this.windowParams).setTitle(TooltipWindow.class.getSimpleName());
        ((WindowManager.LayoutParams) this.windowParams).packageName = context.getPackageName();
        ((WindowManager.LayoutParams) this.windowParams).type = 1002;
        ((WindowManager.LayoutParams) this.windowParams).width = -2;
        ((WindowManager.LayoutParams) this.windowParams).height = -2;
        ((WindowManager.LayoutParams) this.windowParams).format = -3;
        ((WindowManager.LayoutParams) this.windowParams).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) this.windowParams).flags = 24;
    }

    /**
     * Rewinds path and refills it with the outline of rectF. A first pass builds each corner shape
     * at interpolation f and sets the corner and edge transforms, and a second pass emits the
     * corners and edges in order. A non-null dispatchHolder must wrap a WrapperDrawable whose two
     * shadow arrays have four slots, one filled per corner and one per edge.
     */
    public void buildRoundedPath(ShapeModel shapeModel, float f, RectF rectF, DispatchHolder dispatchHolder, Path path) {
        path.rewind();
        Matrix[] edgeTransforms = (Matrix[]) this.messageView;
        Matrix[] cornerTransforms = (Matrix[]) this.view;
        CornerEdge[] cornerPaths = (CornerEdge[]) this.context;
        float[] fArr = (float[]) this.anchorLocation;
        for (int i = 0; i < 4; i++) {
            // Indices 0 to 3 are top-right, bottom-right, bottom-left and top-left; the size is
            // measured against rectF to give the corner's extent.
            CornerRadius cornerSize = i == 1 ? shapeModel.bottomRightCornerSize : i == 2 ? shapeModel.bottomLeftCornerSize : i == 3 ? shapeModel.topLeftCornerSize : shapeModel.topRightCornerSize;
            CornerShape cornerTreatment = i == 1 ? shapeModel.bottomRightCorner : i == 2 ? shapeModel.bottomLeftCorner : i == 3 ? shapeModel.topLeftCorner : shapeModel.topRightCorner;
            CornerEdge cornerEdge2 = cornerPaths[i];
            cornerTreatment.buildEdge(cornerEdge2, f, cornerSize.measure(rectF));
            // Rotations of 90, 180, 270 and 360 degrees let one corner shape drawn in local
            // coordinates fit each corner after translation to the corner point.
            float f2 = (i + 1) * 90;
            cornerTransforms[i].reset();
            PointF pointF = (PointF) this.windowParams;
            if (i == 1) {
                pointF.set(rectF.right, rectF.bottom);
            } else if (i == 2) {
                pointF.set(rectF.left, rectF.bottom);
            } else if (i != 3) {
                pointF.set(rectF.right, rectF.top);
            } else {
                pointF.set(rectF.left, rectF.top);
            }
            cornerTransforms[i].setTranslate(pointF.x, pointF.y);
            cornerTransforms[i].preRotate(f2);
            CornerEdge cornerEdge3 = cornerPaths[i];
            // The corner's end point is mapped into rect space; the following edge is translated
            // there and shares the corner's rotation.
            fArr[0] = cornerEdge3.x;
            fArr[1] = cornerEdge3.y;
            cornerTransforms[i].mapPoints(fArr);
            edgeTransforms[i].reset();
            edgeTransforms[i].setTranslate(fArr[0], fArr[1]);
            edgeTransforms[i].preRotate(f2);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            CornerEdge cornerEdge4 = cornerPaths[i2];
            // Each corner begins at local (0, length); the first corner opens the path with
            // moveTo, and the rest join from the previous edge with lineTo.
            fArr[0] = 0.0f;
            fArr[1] = cornerEdge4.length;
            cornerTransforms[i2].mapPoints(fArr);
            if (i2 == 0) {
                path.moveTo(fArr[0], fArr[1]);
            } else {
                path.lineTo(fArr[0], fArr[1]);
            }
            Matrix matrix = cornerTransforms[i2];
            ArrayList arrayList = cornerEdge4.operations;
            int size = arrayList.size();
            for (int i3 = 0; i3 < size; i3++) {
                ((PathCommand) arrayList.get(i3)).transformPath(matrix, path);
            }
            // The shadow's copy of the pending ops is taken after computeAngle and paired with the
            // corner transform.
            if (dispatchHolder != null) {
                ShadowOperation[] cornerShadows = ((WrapperDrawable) dispatchHolder.wrapper).shadowTreatments;
                cornerEdge4.computeAngle(cornerEdge4.angle);
                ArrayList arrayList2 = new ArrayList(cornerEdge4.pendingOps);
                cornerShadows[i2] = new PathShadowOperation(arrayList2, matrix);
            }
            int i4 = (i2 + 1) % 4;
            fArr[0] = cornerEdge4.x;
            fArr[1] = cornerEdge4.y;
            cornerTransforms[i2].mapPoints(fArr);
            float[] fArr2 = (float[]) this.tooltipLocation;
            CornerEdge nextCorner = cornerPaths[i4];
            fArr2[0] = 0.0f;
            fArr2[1] = nextCorner.length;
            cornerTransforms[i4].mapPoints(fArr2);
            // Edge length is the gap from this corner's end to the next corner's start, less 0.001
            // and floored at zero; ends at (100, 0) and (100, 40) give 39.999. The modulo wraps
            // corner 3 to corner 0.
            float max = Math.max(((float) Math.hypot(fArr[0] - fArr2[0], fArr[1] - fArr2[1])) - 0.001f, 0.0f);
            fArr[0] = cornerEdge4.x;
            fArr[1] = cornerEdge4.y;
            cornerTransforms[i2].mapPoints(fArr);
            // Offset along the edge from its start to the rect's center line: vertical for the
            // right and left edges (0 and 2), horizontal for the bottom and top edges (1 and 3).
            float abs = i2 != 1 && i2 != 3 ? Math.abs(rectF.centerY() - fArr[1]) : Math.abs(rectF.centerX() - fArr[0]);
            // One scratch CornerEdge is reused for all four edges, with addArc(0, 270, 0) called
            // on it before each edge is written; the treatment after corner i is right, bottom,
            // left, then top.
            CornerEdge cornerEdge = (CornerEdge) this.displayRect;
            cornerEdge.addArc(0.0f, 270.0f, 0.0f);
            (i2 == 1 ? shapeModel.bottomEdgeTreatment : i2 == 2 ? shapeModel.leftEdgeTreatment : i2 == 3 ? shapeModel.topEdgeTreatment : shapeModel.rightEdgeTreatment).getEdgePath(max, abs, f, cornerEdge);
            Matrix matrix3 = edgeTransforms[i2];
            ArrayList arrayList3 = cornerEdge.operations;
            int size2 = arrayList3.size();
            for (int i5 = 0; i5 < size2; i5++) {
                ((PathCommand) arrayList3.get(i5)).transformPath(matrix3, path);
            }
            if (dispatchHolder != null) {
                Matrix matrix4 = edgeTransforms[i2];
                ShadowOperation[] edgeShadows = ((WrapperDrawable) dispatchHolder.wrapper).shapeTreatments;
                cornerEdge.computeAngle(cornerEdge.angle);
                ArrayList arrayList4 = new ArrayList(cornerEdge.pendingOps);
                edgeShadows[i2] = new PathShadowOperation(arrayList4, matrix4);
            }
        }
        // Closing draws back to the first corner's start point.
        path.close();
    }
}
