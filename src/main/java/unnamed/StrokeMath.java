package unnamed;

/**
 * Padding of a rounded card background around its content (CardView's rule): the stroke, 1.5
 * times on the vertical sides, plus the part of a corner that would overlap the content when
 * corners are kept clear.
 */
public final class StrokeMath {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float verticalInset(float stroke, float radius, boolean keepCorners) {
        if (keepCorners) {
            // 1 − cos 45° ≈ 0.293. For example, stroke 2 with radius 10 gives 3 + 2.93 = 5.93
            // vertically and 4.93 horizontally.
            return (float) (stroke * 1.5f + (1.0d - COS_45) * radius);
        }
        return stroke * 1.5f;
    }

    public static float horizontalInset(float stroke, float radius, boolean keepCorners) {
        if (keepCorners) {
            return (float) (stroke + (1.0d - COS_45) * radius);
        }
        return stroke;
    }
}
