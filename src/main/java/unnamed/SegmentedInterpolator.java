/*
 * Maps animation progress across integer segment lengths, returning the segment index divided by
 * the count, plus the offset within that segment divided by totalLength.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class SegmentedInterpolator implements TimeInterpolator {

    public int totalLength;
    public int segmentCount;
    public int[] segments;

    @Override
    public final float getInterpolation(float input) {
        int startTime = (int) (input * totalLength + 0.5f);

        // Find the segment the position falls into; startTime becomes the offset within it
        int count = segmentCount;
        int[] segs = segments;
        int i = 0;
        for (i = 0; i < count; i++) {
            int duration = segs[i];
            if (startTime < duration) break;
            startTime -= duration;
        }

        float currentFraction = 0;
        if (i < count) {
            currentFraction = (float) startTime / totalLength;
        }
        // For example, segments {10,30}, totalLength 40 and input 0.5 give position 20. Skipping
        // the first segment leaves offset 10 in segment 1, so the result is 1/2 + 10/40 = 0.75.
        // Past the end the result is 1.
        return (float) i / count + currentFraction;
    }
}
