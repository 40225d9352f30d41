package unnamed;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;

/**
 * On-screen keyboard of the single-blank fill-in exercise. Mode 0 handles the control keys
 * (删除, 清空, 确定) and any other mode the letter keys, which type into the blank. Every touch is
 * consumed, so the keys' own click handling never runs.
 */
public final class KeyTouchListener2 implements View.OnTouchListener {
    public final exerType7 exercise;
    public final int mode;

    public KeyTouchListener2(exerType7 exercise, int mode) {
        this.exercise = exercise;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        exerType7 exercise = this.exercise;
        // Without a blank there is nothing to type into.
        if (exercise.blankView == null) {
            return true;
        }
        TextView blank = exercise.blankView;
        if (mode == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Down only changes the look. The key acts on up or on cancel, so a cancelled
                // touch still acts.
                v.setBackgroundResource(R.drawable.gradual_primary_d);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundResource(R.drawable.gradual_primary);
                String text = ((Button) v).getText().toString();
                if (text.equals("删除")) {
                    exercise.activity.playClickSound();
                    String now = blank.getText().toString();
                    // With an empty blank, 删除 does nothing, and the color is not reset either.
                    if (now.length() > 0) {
                        // toString drops the bold span, so the shortened text is wrapped in bold
                        // again.
                        blank.setText(Html.fromHtml("<b>" + now.substring(0, now.length() - 1) + "</b>"));
                        // An edit resets the color to black, whatever color the blank had before.
                        blank.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                    }
                } else if (text.equals("清空")) {
                    exercise.activity.playClickSound();
                    blank.setText("");
                    blank.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                } else if (text.equals("确定")) {
                    // No click sound is played here, unlike the other control keys.
                    exerType7.checkAnswer(exercise, true);
                }
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.gradual_accent_d);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundResource(R.drawable.gradual_accent);
                String now = blank.getText().toString();
                // The blank takes at most two letters more than the longest answer.
                if (now.length() < exercise.maxLen + 2) {
                    exercise.activity.playClickSound();
                    // The old text comes without its markup, so the whole text is bolded again
                    // with the new letter.
                    blank.setText(Html.fromHtml("<b>" + now + ((TextView) v).getText().toString() + "</b>"));
                } else {
                    exercise.activity.playWrongSound();
                }
            }
        }
        return true;
    }
}
