package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

final public class PathDataEvaluator implements TypeEvaluator {
    public final int mode;
    // 模式 0 时缓存插值结果节点，其他模式时保存 FloatEvaluator
    public Object cachedPoints = null;

    public PathDataEvaluator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object evaluate(float t, Object object1, Object object2) {
        if (mode == 0) {
            PathDataNode[] points0 = (PathDataNode[]) object1;
            PathDataNode[] points1 = (PathDataNode[]) object2;

            if (!PathNodeUtil.canMorph(points0, points1)) {
                throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
            }

            // The output array is reused across frames and rebuilt only when its shape no longer
            // matches the start nodes, so a returned array changes on the next call.
            if (!PathNodeUtil.canMorph((PathDataNode[]) cachedPoints, points0)) {
                cachedPoints = PathNodeUtil.deepCopyNodes(points0);
            }

            for (int i = 0; i < points0.length; i++) {
                PathDataNode target = ((PathDataNode[]) cachedPoints)[i];
                PathDataNode from = points0[i];
                PathDataNode to = points1[i];
                target.type = from.type;
                for (int j = 0; j < from.params.length; j++) {
                    // Linear blend: with t=0.25, from 4 and to 8, the result is 5.
                    target.params[j] = to.params[j] * t + (1.0F - t) * from.params[j];
                }
            }

            return (PathDataNode[]) cachedPoints;
        } else {
            // 小于 0.1 的值按 0 处理
            float value = ((FloatEvaluator) cachedPoints).evaluate(t, (Float) object1, (Float) object2);
            // This branch expects cachedPoints to already hold a FloatEvaluator. Small results
            // snap to zero, e.g. 0.05 returns 0.
            return value < 0.1f ? 0f : value;
        }
    }
}
