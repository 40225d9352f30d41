/*
 * Builds one shared set of color-appearance viewing parameters when the class loads and exposes it
 * as DEFAULT. The static block takes the white point, luminance and conversion matrix from
 * BitmapUtils and turns the white point into per-channel responses. From these it derives the
 * adaptation degree, the luminance adaptation, the background and induction factors, and the
 * white's achromatic response. Instances only hold these values, and nothing is recomputed after
 * construction.
 */
package unnamed;

/**
 * 色貌模型的观察条件参数。
 **/
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float[] rgbD;

    public final float adaptingLuminance;

    public final float backgroundInduction;

    public final float surroundInduction;

    public final float chromaticInduction;

    public final float surroundFactor;

    public final float achromaticResponse;

    public final float luminanceAdaptation;

    public final float luminanceAdaptationRoot;

    public final float nonlinearity;

    static {
        //白点
        float[] whitePoint = BitmapUtils.whitePoint;
        //适应场亮度
        float averageLuminance = (float) (63.66197723675813 * BitmapUtils.getLuminance() / 100.0);
        float[][] matrix = BitmapUtils.matrix;

        //白点经矩阵变换后的RGB值
        float rn = whitePoint[0] * matrix[0][0];
        // rn2, gn2 and bn2 are the three matrix rows each dotted with the white point, summed one
        // term at a time.
        float rn1 = rn + whitePoint[1] * matrix[0][1];
        float rn2 = rn1 + whitePoint[2] * matrix[0][2];
        float gn = whitePoint[0] * matrix[1][0];
        float gn1 = gn + whitePoint[1] * matrix[1][1];
        float gn2 = gn1 + whitePoint[2] * matrix[1][2];
        float bn = whitePoint[0] * matrix[2][0];
        float bn1 = bn + whitePoint[1] * matrix[2][1];
        float bn2 = bn1 + whitePoint[2] * matrix[2][2];
        float averageSurroundReflectance = 1.0F;
        // The reflectance is fixed at 1.0, so this test always picks 0.69.
        float surroundFactor = averageSurroundReflectance >= 0.9 ? 0.69F : 0.655F;
        // d is the degree of adaptation, clamped to the range 0 to 1. Because the exponential
        // shrinks as averageLuminance grows, d rises toward 1.
        float d = 1.0F * (1.0F - (float) Math.exp((-averageLuminance - 42.0F) / 92.0F) * 0.2777778F);
        if (d > 1.0) {
            d = 1.0F;
        } else {
            double m = d;
            if (m < 0.0) {
                d = 0.0F;
            }
        }
        // Each channel factor blends 100 over the white's channel value with 1, weighted by d. At
        // d = 1 it is exactly 100/rn2, and at d = 0 it is 1.
        float rgbDr = d * (100.0F / rn2) + 1.0F - d;
        float rgbDg = d * (100.0F / gn2) + 1.0F - d;
        float rgbDb = d * (100.0F / bn2) + 1.0F - d;
        float[] rgbD = {rgbDr, rgbDg, rgbDb};
        // fla weights the linear luminance term by fl4 against the cube-root term by (1 - fl4)
        // squared. For example, a luminance of 0 gives fl = 1 and fl4 = 1, so fla = 0.
        float fl = 1.0F / (5.0F * averageLuminance + 1.0F);
        float fl4 = fl * fl * fl * fl;
        float f1 = 1.0F - fl4;
        float fla = 0.1F * f1 * f1 * (float) Math.cbrt(averageLuminance * 5.0) + fl4 * averageLuminance;
        // n is the background luminance relative to the white point's second component. For
        // example, n = 0.2 gives z ≈ 1.927 and nbb ≈ 1.0.
        float n = BitmapUtils.getLuminance() / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2);
        // The adapted white responses are compressed with the power 0.42 and then passed through
        // 400x/(x+27.13), so x = 27.13 gives 200. They are then weighted 2, 1 and 0.05 and scaled
        // by nbb to give ac.
        float[] rgbFactors = {
                (float) Math.pow(rgbD[0] * fla * rn2 / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fla * gn2 / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fla * bn2 / 100.0, 0.42)};
        float[] rgbA = {
                400.0F * rgbFactors[0] / (rgbFactors[0] + 27.13F),
                400.0F * rgbFactors[1] / (rgbFactors[1] + 27.13F),
                400.0F * rgbFactors[2] / (rgbFactors[2] + 27.13F)};
        float ac = ((rgbA[0] * 2.0F + rgbA[1]) + rgbA[2] * 0.05F) * nbb;
        // Arguments are matched by position: n goes to achromaticResponse, ac to
        // backgroundInduction, nbb to both induction fields, 1.0 to adaptingLuminance, fla and its
        // fourth root to the two adaptation fields, and z to nonlinearity.
        DEFAULT = new ViewingConditions(n, ac, nbb, nbb, surroundFactor, 1.0F, rgbD, fla, (float) Math.pow(fla, 0.25), z);
    }

    /**
     * Each argument is stored unchanged. rgbD is kept by reference, so the caller's array is
     * shared with this instance.
     */
    public ViewingConditions(float n, float ac, float surroundInduction, float chromaticInduction, float surroundFactor, float adaptingLuminance, float[] rgbD, float luminanceAdaptation, float luminanceAdaptationRoot, float nonlinearity) {
        this.achromaticResponse = n;
        this.backgroundInduction = ac;
        this.surroundInduction = surroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.adaptingLuminance = adaptingLuminance;
        this.rgbD = rgbD;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.nonlinearity = nonlinearity;
    }
}
