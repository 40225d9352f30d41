/*
 * Supplies ARGB colour blending for Android property animators: evaluate takes a fraction and two
 * boxed int colours and returns the boxed in-between colour. Each channel is unpacked with shifts
 * and masks, and red, green and blue are raised to the power 2.2. All four channels are then
 * blended with StringUtils.lerp, and red, green and blue are raised to 1/2.2 before being packed
 * back together. The two shared instances differ only in their mode value, and both switch
 * branches compute the colour in the same way.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE_PRIMITIVE = new ColorEvaluator(0);
    public static final ColorEvaluator INSTANCE_OBJECT = new ColorEvaluator(1);
    public final int mode;

    // Interpolates ARGB colours in linear light (gamma 2.2), then converts back.
    @Override
    public final Object evaluate(float fraction, Object object, Object object2) {
        switch (mode) {
            case 0: {
                // Both inputs must be Integer, or the cast throws ClassCastException. The & 255
                // after each shift is needed because >> keeps the sign, so an alpha of 0x80 or
                // more would otherwise give a negative value.
                int startColor = ((Integer) object).intValue();
                float startA = ((startColor >> 24) & 255) / 255.0f;
                int endColor = ((Integer) object2).intValue();
                float startR = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2);
                float startG = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2);
                float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2);
                float endR = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2);
                float endG = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2);
                float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2);
                // Alpha is blended on its 0..1 value directly, without the gamma step that red,
                // green and blue go through.
                float alpha = StringUtils.lerp(((endColor >> 24) & 255) / 255.0f, startA, fraction, startA);
                float red = StringUtils.lerp(endR, startR, fraction, startR);
                float green = StringUtils.lerp(endG, startG, fraction, startG);
                float blue = StringUtils.lerp(endB, startB, fraction, startB);
                // 0.4545... is 1/2.2 and undoes the earlier power. Example: a red of 128 gives
                // 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.220. Converting back, 0.220^0.4545 ≈ 0.502,
                // which times 255 rounds to 128 and is shifted into bits 16–23.
                return Math.round(((float) Math.pow(red, 0.45454545454545453)) * 255.0f) << 16 | (Math.round(alpha * 255.0f) << 24) | (Math.round(((float) Math.pow(green, 0.45454545454545453)) * 255.0f) << 8) | Math.round(((float) Math.pow(blue, 0.45454545454545453)) * 255.0f);
            }
            // Any mode other than 0 arrives here.
            default: {
                Integer start = ((Integer) object);
                Integer end = ((Integer) object2);
                int startColor = start.intValue();
                float startA = ((startColor >> 24) & 255) / 255.0f;
                int endColor = end.intValue();
                float startR = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2);
                float startG = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2);
                float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2);
                float endR = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2);
                float endG = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2);
                float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2);
                float alpha = StringUtils.lerp(((endColor >> 24) & 255) / 255.0f, startA, fraction, startA);
                float red = StringUtils.lerp(endR, startR, fraction, startR);
                float green = StringUtils.lerp(endG, startG, fraction, startG);
                float blue = StringUtils.lerp(endB, startB, fraction, startB);
                return Math.round(((float) Math.pow(red, 0.45454545454545453)) * 255.0f) << 16 | (Math.round(alpha * 255.0f) << 24) | (Math.round(((float) Math.pow(green, 0.45454545454545453)) * 255.0f) << 8) | Math.round(((float) Math.pow(blue, 0.45454545454545453)) * 255.0f);
            }
        }
    }

    public ColorEvaluator(int type) {
        this.mode = type;
    }
}
