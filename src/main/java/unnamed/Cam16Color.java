/*
 * Holds one color as CAM16-style appearance values and converts between them and packed ARGB ints
 * under a ViewingConditions instance. fromInt runs the forward model from sRGB through XYZ and
 * adapted channel responses to hue, chroma and lightness. fromJch builds the same record directly
 * from lightness, chroma and hue. toInt inverts the forward steps back to XYZ, and xyzToArgb packs
 * the result. Both factories use ViewingConditions.DEFAULT, while toInt takes its conditions as an
 * argument, so a round trip reuses the same constants only when DEFAULT is passed back.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16Color {
    /**
     * Hue is in degrees, and each method converts it to radians before taking cosines and sines.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Derived as 1.7·L/(1 + 0.007·L) from lightness; L = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float adjustedLightness;
    /**
     * aAxis and bAxis are a log-compressed radius times the cosine and sine of the hue.
     */
    public final float aAxis;
    public final float bAxis;

    public Cam16Color(float f, float f2, float f3, float f4, float f5, float f6) {
        this.hue = f;
        this.chroma = f2;
        this.lightness = f3;
        this.adjustedLightness = f4;
        this.aAxis = f5;
        this.bAxis = f6;
    }

    /**
     * Arguments come as lightness, chroma, hue, while the constructor takes hue first. The radius
     * is 43.85965·ln(1 + 0.0228·chroma·LUMINANCE_COEFFICIENT), so hue 90 gives aAxis ≈ 0 and puts
     * the whole radius in bAxis.
     */
    public static Cam16Color fromJch(float f, float f2, float f3) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        double d = f / 100.0d;
        // result unused
        Math.sqrt(d);
        float f4 = viewingConditions.backgroundInduction + 4.0f;
        float f5 = viewingConditions.LUMINANCE_COEFFICIENT * f2;
        // result unused
        Math.sqrt(f2 / ((float) Math.sqrt(d)) * viewingConditions.surroundFactor / f4);
        float f6 = ((float) Math.log((f5 * 0.0228d) + 1.0d)) * 43.85965f;
        double d2 = (3.1415927f * f3) / 180.0f;
        float f7 = f6 * ((float) Math.cos(d2));
        float f8 = f6 * ((float) Math.sin(d2));
        return new Cam16Color(f3, f2, f, (1.7f * f) / ((0.007f * f) + 1.0f), f7, f8);
    }

    public static Cam16Color fromInt(int i) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Each 8-bit channel is linearized first, then mixed into XYZ by the rows of SRGB_TO_XYZ.
        float linearized = BitmapUtils.linearized(Color.red(i));
        float linearized2 = BitmapUtils.linearized(Color.green(i));
        float linearized3 = BitmapUtils.linearized(Color.blue(i));
        float f = (BitmapUtils.SRGB_TO_XYZ[0][0] * linearized) + (BitmapUtils.SRGB_TO_XYZ[0][1] * linearized2) + (BitmapUtils.SRGB_TO_XYZ[0][2] * linearized3);
        float f2 = (BitmapUtils.SRGB_TO_XYZ[1][0] * linearized) + (BitmapUtils.SRGB_TO_XYZ[1][1] * linearized2) + (BitmapUtils.SRGB_TO_XYZ[1][2] * linearized3);
        float f3 = (linearized * BitmapUtils.SRGB_TO_XYZ[2][0]) + (linearized2 * BitmapUtils.SRGB_TO_XYZ[2][1]) + (linearized3 * BitmapUtils.SRGB_TO_XYZ[2][2]);
        float[] fArr = {f, f2, f3};
        // XYZ is mapped into CAM16 RGB, and each channel is then scaled by its rgbD factor.
        float f4 = (fArr[0] * BitmapUtils.XYZ_TO_CAM16RGB[0][0]) + (fArr[1] * BitmapUtils.XYZ_TO_CAM16RGB[0][1]) + (fArr[2] * BitmapUtils.XYZ_TO_CAM16RGB[0][2]);
        float f5 = (fArr[0] * BitmapUtils.XYZ_TO_CAM16RGB[1][0]) + (fArr[1] * BitmapUtils.XYZ_TO_CAM16RGB[1][1]) + (fArr[2] * BitmapUtils.XYZ_TO_CAM16RGB[1][2]);
        float f6 = (fArr[0] * BitmapUtils.XYZ_TO_CAM16RGB[2][0]) + (fArr[1] * BitmapUtils.XYZ_TO_CAM16RGB[2][1]) + (fArr[2] * BitmapUtils.XYZ_TO_CAM16RGB[2][2]);
        float f7 = viewingConditions.rgbD[0] * f4;
        float f8 = viewingConditions.rgbD[1] * f5;
        float f9 = viewingConditions.rgbD[2] * f6;
        // Each magnitude is scaled by luminanceAdaptation/100 and raised to 0.42, then squashed as
        // 400·p/(p + 27.13) with the sign restored, so every response stays inside (-400, 400).
        float pow = (float) Math.pow(((double) (Math.abs(f7) * viewingConditions.luminanceAdaptation)) / 100.0d, 0.42d);
        float pow2 = (float) Math.pow(((double) (Math.abs(f8) * viewingConditions.luminanceAdaptation)) / 100.0d, 0.42d);
        float pow3 = (float) Math.pow(((double) (Math.abs(f9) * viewingConditions.luminanceAdaptation)) / 100.0d, 0.42d);
        float signum = ((Math.signum(f7) * 400.0f) * pow) / (pow + 27.13f);
        float signum2 = ((Math.signum(f8) * 400.0f) * pow2) / (pow2 + 27.13f);
        float signum3 = ((Math.signum(f9) * 400.0f) * pow3) / (pow3 + 27.13f);
        // f10 and f11 are the opponent pair whose atan2 gives hue, f12 becomes the chroma
        // denominator, and f13 drives lightness.
        float f10 = ((float) (((((double) signum) * 11.0d) + (((double) signum2) * -12.0d)) + ((double) signum3))) / 11.0f;
        float f11 = ((float) (((double) (signum + signum2)) - (((double) signum3) * 2.0d))) / 9.0f;
        float f12 = ((21.0f * signum3) + ((signum * 20.0f) + (signum2 * 20.0f))) / 20.0f;
        float f13 = (((signum * 40.0f) + (signum2 * 20.0f)) + signum3) / 20.0f;
        // Hue in degrees, wrapped into [0, 360)
        float atan2 = (((float) Math.atan2(f11, f10)) * 180.0f) / 3.1415927f;
        if (atan2 < 0.0f) {
            atan2 += 360.0f;
        } else if (atan2 >= 360.0f) {
            atan2 -= 360.0f;
        }
        float f14 = (3.1415927f * atan2) / 180.0f;
        // Lightness is 100·(f13·surroundInduction /
        // backgroundInduction)^(nonlinearity·surroundFactor).
        float f15 = f13 * viewingConditions.surroundInduction;
        float pow4 = ((float) Math.pow(f15 / viewingConditions.backgroundInduction, viewingConditions.nonlinearity * viewingConditions.surroundFactor)) * 100.0f;
        // result unused
        Math.sqrt(pow4 / 100.0f);
        float f16 = viewingConditions.backgroundInduction + 4.0f;
        // f17 weights (cos(hue + 2 rad) + 3.8)/4 by the chromatic constants and the a/b magnitude,
        // then divides by f12 + 0.305.
        float f17 = ((float) (Math.cos(((((double) (atan2 < 20.14d ? atan2 + 360.0f : atan2)) * 3.141592653589793d) / 180.0d) + 2.0d) + 3.8d)) * 0.25f * 3846.1538f * viewingConditions.adaptingLuminance * viewingConditions.chromaticInduction * ((float) Math.sqrt((f11 * f11) + (f10 * f10))) / (f12 + 0.305f);
        // Chroma is f17^0.9 times a factor from achromaticResponse times sqrt(lightness/100), so
        // zero lightness gives zero chroma.
        float pow5 = ((float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.achromaticResponse), 0.73d)) * ((float) Math.pow(f17, 0.9d));
        float f18 = pow5 * ((float) Math.sqrt(pow4 / 100.0d));
        float f19 = viewingConditions.LUMINANCE_COEFFICIENT * f18;
        // result unused
        Math.sqrt((pow5 * viewingConditions.surroundFactor) / f16);
        // Uses the same radius formula as fromJch, applied to the chroma just computed.
        float f20 = ((float) Math.log((f19 * 0.0228f) + 1.0f)) * 43.85965f;
        return new Cam16Color(atan2, f18, pow4, (1.7f * pow4) / ((0.007f * pow4) + 1.0f), f20 * ((float) Math.cos(f14)), f20 * ((float) Math.sin(f14)));
    }

    /**
     * Undoes fromInt step by step: 1.1111 and 2.381 are the reciprocals of the 0.9 and 0.42
     * exponents, and dividing by rgbD reverses the forward scaling.
     */
    public final int toInt(ViewingConditions viewingConditions) {
        float f;
        // Zero chroma or zero lightness forces f to 0, which avoids dividing by sqrt(0) and makes
        // f8 zero, so all three channels below come from f7 alone.
        if (((double) this.chroma) != 0.0d && ((double) this.lightness) != 0.0d) {
            f = this.chroma / ((float) Math.sqrt(((double) this.lightness) / 100.0d));
        } else {
            f = 0.0f;
        }
        float f2 = (float) Math.pow(f / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.achromaticResponse), 0.73d), 1.1111111111111112d);
        double d = (this.hue * 3.1415927f) / 180.0f;
        float f3 = ((float) (Math.cos(2.0d + d) + 3.8d)) * 0.25f;
        // f4 inverts the lightness power, f7 removes the surroundInduction factor, and f8 solves
        // for the length along the hue direction.
        float f4 = (float) Math.pow(this.lightness / 100.0d, 1.0d / viewingConditions.surroundFactor / viewingConditions.nonlinearity);
        float f5 = viewingConditions.backgroundInduction * f4;
        float f6 = f3 * 3846.1538f * viewingConditions.adaptingLuminance * viewingConditions.chromaticInduction;
        float f7 = f5 / viewingConditions.surroundInduction;
        float sin = (float) Math.sin(d);
        float cos = (float) Math.cos(d);
        float f8 = ((0.305f + f7) * 23.0f * f2) / ((f2 * 108.0f * sin) + ((11.0f * f2 * cos) + (f6 * 23.0f)));
        float f9 = cos * f8;
        float f10 = f8 * sin;
        float f11 = f7 * 460.0f;
        float f12 = ((288.0f * f10) + ((451.0f * f9) + f11)) / 1403.0f;
        float f13 = ((f11 - (891.0f * f9)) - (261.0f * f10)) / 1403.0f;
        float f14 = ((f11 - (f9 * 220.0f)) - (f10 * 6300.0f)) / 1403.0f;
        // Inverts the squashing as |x|·27.13/(400 − |x|), held at 0 or above so pow never gets a
        // negative base when |x| exceeds 400, and the sign is reapplied after.
        float f15 = (float) Math.max(0.0d, (Math.abs(f12) * 27.13d) / (400.0d - Math.abs(f12)));
        float signum = Math.signum(f12);
        float f16 = 100.0f / viewingConditions.luminanceAdaptation;
        float f17 = signum * f16 * ((float) Math.pow(f15, 2.380952380952381d));
        float f18 = (float) Math.max(0.0d, (Math.abs(f13) * 27.13d) / (400.0d - Math.abs(f13)));
        float f19 = Math.signum(f13) * f16 * ((float) Math.pow(f18, 2.380952380952381d));
        float f20 = (float) Math.max(0.0d, (Math.abs(f14) * 27.13d) / (400.0d - Math.abs(f14)));
        float f21 = Math.signum(f14) * f16 * ((float) Math.pow(f20, 2.380952380952381d));
        float f22 = f17 / viewingConditions.rgbD[0];
        float f23 = f19 / viewingConditions.rgbD[1];
        float f24 = f21 / viewingConditions.rgbD[2];
        float f25 = (BitmapUtils.CAM16RGB_TO_XYZ[0][0] * f22) + (BitmapUtils.CAM16RGB_TO_XYZ[0][1] * f23) + (BitmapUtils.CAM16RGB_TO_XYZ[0][2] * f24);
        float f26 = (BitmapUtils.CAM16RGB_TO_XYZ[1][0] * f22) + (BitmapUtils.CAM16RGB_TO_XYZ[1][1] * f23) + (BitmapUtils.CAM16RGB_TO_XYZ[1][2] * f24);
        float f27 = (f22 * BitmapUtils.CAM16RGB_TO_XYZ[2][0]) + (f23 * BitmapUtils.CAM16RGB_TO_XYZ[2][1]) + (f24 * BitmapUtils.CAM16RGB_TO_XYZ[2][2]);
        return CamColorFactory.xyzToArgb(f25, f26, f27);
    }
}
