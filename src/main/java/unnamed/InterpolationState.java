/*
 * Holds the timing fields for a two-phase progress value and computes that value at a given time.
 * The first phase rises from 0 to 0.5, and an optional fade-out phase ends at 1.
 */
package unnamed;

public final class InterpolationState {
    public int state;
    public float fadeOutTarget;
    public float pivotX;
    public float pivotY;
    public int fadeOutDuration;
    public long fadeOutStart;
    public long startTime;
    public int duration;
    public long timestamp;

    public final float progressAt(long j) {
        long start = this.startTime;
        if (j < start) {
            return 0.0f;
        }
        long fadeStart = this.fadeOutStart;
        // A negative fadeOutStart disables the second phase. For example, with fadeOutTarget 0.5
        // and fadeOutDuration 200, a time 100 ms past fadeOutStart gives 0.5 + 0.5 * 0.5 = 0.75.
        if (fadeStart >= 0 && j >= fadeStart) {
            float fadeProgress = MathHelper.clamp(((float) (j - fadeStart)) / ((float) this.fadeOutDuration), 0.0f, 1.0f) * this.fadeOutTarget;
            return (1.0f - this.fadeOutTarget) + fadeProgress;
        }
        // For example, with duration 400, a time 200 ms after start gives 0.5 * 0.5 = 0.25, so
        // this first phase never goes above 0.5.
        return MathHelper.clamp(((float) (j - start)) / ((float) this.duration), 0.0f, 1.0f) * 0.5f;
    }
}
