/*
 * Rotates by sc times the interpolated time, with 180 and 90 as the other rotate arguments, and
 * translates by that same amount on x and by zero on y. This is because sin 90° is 1 and sin 0° is
 * 0, so sc 30 at time 0.5 gives 15.
 */
package unnamed;

public final class FlipAnimation extends CalendarUtils {
    @Override
    public final void applyTransformation(TransformState transformState, float interpolatedTime, float sc) {
        transformState.rotate(sc * interpolatedTime, 180.0f, 90.0f);
        transformState.translate(
                (float) (Math.sin(Math.toRadians(90.0f)) * ((double) sc) * ((double) interpolatedTime)),
                (float) (Math.sin(Math.toRadians(0.0f)) * ((double) sc) * ((double) interpolatedTime)));
    }
}
