/*
 * TypeEvaluator for animations with two modes fixed at construction. Mode 0 morphs between two
 * PathDataNode arrays and writes the result into one reused array. Other modes delegate to a
 * FloatEvaluator and clamp small results to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

final public class PathDataEvaluator implements TypeEvaluator {
    public final int mode;
    // 模式 0 时缓存插值结果节点，其他模式时保存 FloatEvaluator
    public Object cachedPoints = null;

    public PathDataEvaluator(int mode) {
        this.mode = mode;
        if (mode != 0) {
            cachedPoints = new FloatEvaluator();
        }
    }

    @Override
    public final Object evaluate(float t, Object object1, Object object2) {
        if (mode == 0) {
            PathParser.PathDataNode[] points0 = (PathParser.PathDataNode[]) object1;
            PathParser.PathDataNode[] points1 = (PathParser.PathDataNode[]) object2;

            // Both keyframes must share the same node types and parameter counts; incompatible
            // paths are rejected instead of being interpolated.
            if (!PathParser.canMorph(points0, points1)) {
                throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
            }

            // The cache is replaced with a deep copy whenever canMorph rejects it against the
            // start nodes, so its node types and parameter counts match the arrays.
            if (!PathParser.canMorph((PathParser.PathDataNode[]) cachedPoints, points0)) {
                cachedPoints = PathParser.deepCopyNodes(points0);
            }

            for (int i = 0; i < points0.length; i++) {
                PathParser.PathDataNode target = ((PathParser.PathDataNode[]) cachedPoints)[i];
                PathParser.PathDataNode from = points0[i];
                PathParser.PathDataNode to = points1[i];
                target.mType = from.mType;
                for (int j = 0; j < from.mParams.length; j++) {
                    // Linear interpolation per parameter: from 10, to 20 and t 0.25 give 20*0.25 +
                    // 0.75*10 = 12.5.
                    target.mParams[j] = to.mParams[j] * t + (1.0F - t) * from.mParams[j];
                }
            }

            // The same array is returned on every call, so each evaluate overwrites what earlier
            // callers received.
            return (PathParser.PathDataNode[]) cachedPoints;
        } else {
            // 小于 0.1 的值按 0 处理
            float value = ((FloatEvaluator) cachedPoints).evaluate(t, (Float) object1, (Float) object2);
            // 0.05 becomes 0 while 0.1 stays 0.1, and negative results also become 0.
            return value < 0.1f ? 0f : value;
        }
    }
}
