/*
 * Touch handler for an exerType15 exercise, with the mode chosen at construction. Mode 0 treats
 * the view as a Button: it shows a pressed background on down and restores it on up or cancel. If
 * the button text is 确认, it also plays the click sound and calls refreshResults. Any other mode
 * treats the view as an option inside a LinearLayout tagged with an OptionHolder. On release it
 * stores the view's Integer tag as the holder's chosen index and restyles every item. Every touch
 * is reported as consumed.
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
import com.nordetor.mjczyytbx.columns.exercise.exerType15;

import java.util.ArrayList;

public final class OptionTouchListener implements View.OnTouchListener {
    public final int mode;
    public final exerType15 exercise;
    // 0 for button-mode
        /*
        else => select item mode
         */

    public OptionTouchListener(exerType15 exercise, int mode) {
        this.mode = mode;
        this.exercise = exercise;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        exerType15 exercise;
        switch (mode) {
            case 0: {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_primary_d);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.gradual_primary);
                    String btnText = ((Button) view).getText().toString();
                    // ACTION_CANCEL reaches this branch too, so a cancelled press on the 确认 button
                    // also calls refreshResults.
                    if ("确认".equals(btnText)) {


                        exercise = this.exercise;

                        exercise.activity.playClickSound();
                        exerType15.refreshResults(exercise, true);

                    }
                }
                return true;
            }
            default:
                break;
        }
        // The parent is cast to LinearLayout, so option views must sit directly in one. If the
        // parent or its OptionHolder tag is missing, nothing is recorded.
        LinearLayout parent = (LinearLayout) view.getParent();
        if ( null != parent) {
            OptionHolder holder = (OptionHolder) parent.getTag();
            if (null != holder) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_blue_d);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Record user's selection
                    Integer tag = (Integer) view.getTag();
                    // The view's tag must be an Integer index into holder.items, since it is
                    // unboxed into endIndex.
                    holder.endIndex = tag;
                    exercise = this.exercise;
                    // Built once per release and shared by all items. Its bounds come from two
                    // dimension resources.
                    Drawable ground = ContextCompat.getDrawable(exercise.activity, R.drawable.shape_none);
                    if (null != ground) {
                        // The bounds must be set by hand because setCompoundDrawables, unlike the
                        // WithIntrinsicBounds variant, draws using the bounds as given.
                        ground.setBounds(0, 0, exercise.getResources().getDimensionPixelSize(R.dimen.App_size_dp20), exercise.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                    }
                    ArrayList items = holder.items;
                    int count = items.size();
                    for (int idx = 0; idx < count; ++idx) {
                        TextView item = (TextView) items.get(idx);
                        // Only the item at the chosen index gets black text on the light
                        // background. All others are reset to white on blue, which clears any
                        // earlier choice. For example, tag 2 highlights the third item.
                        if (idx == holder.endIndex) {
                            item.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                            item.setBackgroundResource(R.drawable.gradual_lblue);
                        } else {
                            item.setTextColor(exercise.getResources().getColor(R.color.colorWhite));
                            item.setBackgroundResource(R.drawable.gradual_blue);
                        }
                        item.setCompoundDrawablePadding(0);
                        item.setCompoundDrawables(ground, null, ground, null);
                    }

                    return true;

                }
            }
        }

        return true;
    }
}
