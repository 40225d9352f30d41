package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;

/**
 * The keys of the picture-book spelling page, as on the word spelling page: action 0 drives the
 * function keys (删除, 清空, 确定), any other action the letter tiles. The word is shown as
 * two-character slots, "_ " for a blank. Every touch is consumed.
 */
public final class HbWriteKeyTouchListener implements View.OnTouchListener {
    public final int action;
    public final hbWordWrite write;

    public HbWriteKeyTouchListener(hbWordWrite write, int action) {
        this.action = action;
        this.write = write;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (action == 0) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Down only changes the look. The key acts on up or on cancel, so a cancelled
                // touch still fires its action.
                view.setBackgroundResource(R.drawable.gradual_yellow_d);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(R.drawable.gradual_yellow);
                // The button's label picks the action, so the labels must match the case strings
                // exactly.
                String text = ((Button) view).getText().toString();
                switch (text) {
                    case "删除": {
                        write.activity.playClickSound();
                        // Any edit clears scored.
                        write.scored = false;
                        // A deletion counts as an attempt, like a typed letter. Only 清空 resets the
                        // count.
                        write.attemptCount++;
                        // The slot before the first blank is blanked; with no blank, or a blank in
                        // the first slot, the last slot is blanked.
                        String str = write.wordEnView.getText().toString();
                        int indexOf = str.indexOf("_ ");
                        if (indexOf >= 2) {
                            // Example: "c a _ _ " has its first blank at 4 and becomes "c _ _ _ ".
                            write.wordEnView.setText(str.substring(0, indexOf - 2) + "_ " + str.substring(indexOf));
                        } else {
                            // Example: the full word "c a t " becomes "c a _ ".
                            write.wordEnView.setText(str.substring(0, str.length() - 2) + "_ ");
                        }
                        break;
                    }
                    case "清空":
                        write.activity.playClickSound();
                        write.scored = false;
                        // 清空 restores write.blanks and restarts the attempt count from 0.
                        write.attemptCount = 0;
                        write.wordEnView.setText(write.blanks);
                        break;
                    case "确定":
                        write.activity.playClickSound();
                        hbWordWrite.scoreSpelling(write);
                        break;
                }
            }
            // Function keys consume the touch here, so the letter branch below never runs for
            // them.
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.gradual_blue_d);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            write.scored = false;
            view.setBackgroundResource(R.drawable.gradual_blue);
            // The tile's letter takes the first blank's underscore; with no blank left the press is
            // refused with the wrong sound.
            String str = write.wordEnView.getText().toString();
            int indexOf = str.indexOf("_ ");
            if (indexOf > -1) {
                write.activity.playClickSound();
                write.attemptCount++;
                // Only the underscore is replaced and its trailing space stays. Example: "_ _ "
                // with tile "c" becomes "c _ ".
                write.wordEnView.setText(str.substring(0, indexOf) + ((TextView) view).getText().toString() + str.substring(indexOf + 1));
            } else {
                write.activity.playWrongSound();
            }
        }
        return true;
    }
}
