/*
 * Records a TextView's horizontal scale at the start and end of a scene change. When the two
 * values differ, it returns a ValueAnimator between them whose updates go to a ScaleUpdateListener
 * of kind 8 for the end view. Only getScaleX is captured, and the Y scale is not recorded.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    /**
     * Both capture methods store the scale under this one key, so createAnimator can read matching
     * start and end values.
     */
    private static final String PROPNAME_SCALE = "android:textscale:scale";

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.values.put(PROPNAME_SCALE, Float.valueOf(textView.getScaleX()));
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.values.put(PROPNAME_SCALE, Float.valueOf(textView.getScaleX()));
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        // No animator is created unless both value sets exist and both the start and end views are
        // TextViews.
        if (!(transitionValues == null || transitionValues2 == null || !(transitionValues.view instanceof TextView))) {
            View view = transitionValues2.view;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                HashMap map = transitionValues.values;
                HashMap map2 = transitionValues2.values;
                float f = 1.0f;
                // A missing value defaults to 1, the unscaled size, so a missing start with an end
                // of 1.5 animates from 1 to 1.5.
                float floatValue = map.get(PROPNAME_SCALE) != null ? ((Float) map.get(PROPNAME_SCALE)).floatValue() : 1.0f;
                if (map2.get(PROPNAME_SCALE) != null) {
                    f = ((Float) map2.get(PROPNAME_SCALE)).floatValue();
                }
                // Equal scales fall through to return null, and no animation runs.
                if (floatValue != f) {
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(floatValue, f);
                    ofFloat.addUpdateListener(new ScaleUpdateListener(8, textView));
                    return ofFloat;
                }
            }
        }
        return null;
    }
}
