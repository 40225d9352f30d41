/*
 * Touch handler for one exercise screen, where pressing swaps in a darker background and releasing
 * restores it. On the confirm button, a release submits the answers. On an option, a release
 * records the chosen index in the row's OptionHolder and restyles every option so that only the
 * chosen one is highlighted.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;

/**
 * Mode 0 handles the confirm button. Any other mode handles an option view inside a LinearLayout
 * whose tag is an OptionHolder.
 */
public final class OptionTouchListener2 implements View.OnTouchListener {
    public final int mode;
    public final exerType16 exercise;

    public OptionTouchListener2(exerType16 exercise, int mode) {
        this.mode = mode;
        this.exercise = exercise;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; the darker background shows only
                // while the finger is down.
                if (motionEvent.getAction() == 0) {
                    v.setBackgroundResource(R.drawable.gradual_primary_d);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.gradual_primary);
                    // Answers are submitted only while the button's label is exactly "确认"
                    // (confirm); with any other label, releasing just restores the background.
                    if ("确认".equals(((Button) v).getText().toString())) {
                        exercise.activity.playClickSound();
                        exerType16.submitAnswers(exercise, true);
                    }
                }

                break;
            }
            default: {
                // The cast throws ClassCastException if the parent is not a LinearLayout; a
                // detached view or a row without a holder is consumed with no change.
                final LinearLayout parent = (LinearLayout) v.getParent();
                if (parent == null)
                    return true;
                var tag = (OptionHolder) parent.getTag();
                if (tag == null)
                    return true;
                if (motionEvent.getAction() == 0)
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                else if (motionEvent.getAction() == 1 || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Each option view's tag must be its Integer position in tag.items.
                    tag.endIndex = (Integer) v.getTag();
                    // One transparent drawable, sized 20dp by 32dp, goes on both sides of every
                    // option so the text keeps the same padding whether selected or not; if it
                    // fails to load, the side drawables are cleared.
                    Drawable drawable = ContextCompat.getDrawable(exercise.activity, R.drawable.shape_none);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, exercise.getResources().getDimensionPixelSize(R.dimen.App_size_dp20), exercise.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                    }
                    for (int i = 0; i < tag.items.size(); i++) {
                        TextView textView_option = (TextView) tag.items.get(i);
                        // Example: with three options and endIndex 1, options 0 and 2 get white
                        // text on blue, and option 1 gets black text on light blue.
                        if (i != tag.endIndex) {
                            textView_option.setTextColor(exercise.getResources().getColor(R.color.colorWhite));
                            textView_option.setBackgroundResource(R.drawable.gradual_blue);
                        } else {
                            textView_option.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                            textView_option.setBackgroundResource(R.drawable.gradual_lblue);
                        }
                        textView_option.setCompoundDrawablePadding(0);
                        textView_option.setCompoundDrawables(drawable, null, drawable, null);
                    }
                }
                break;
            }
        }

        // Returning true consumes every event, so no click listener on these views will fire.
        return true;
    }
}
