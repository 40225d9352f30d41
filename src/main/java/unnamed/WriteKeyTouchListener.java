/*
 * Touch handler for an on-screen spelling keyboard in WordWrite: action 0 serves the command keys
 * and any other value the letter keys. A press shows a darker background; release or cancel
 * restores it and edits the word text, where each slot is two characters, a letter or "_" followed
 * by a space. Letter keys fill the first blank, "删除" blanks the slot before it, "清空" restores
 * blankSlots and "确定" calls checkAnswer. Each edit clears checked, and every event returns true,
 * so the touch is always consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordWrite;

public final class WriteKeyTouchListener implements View.OnTouchListener {
    public final int action;
    public final WordWrite wordWrite;

    public WriteKeyTouchListener(WordWrite wordWrite, int i) {
        this.action = i;
        this.wordWrite = wordWrite;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                // 0 is ACTION_DOWN; 1 and 3 are ACTION_UP and ACTION_CANCEL, so a cancelled touch
                // also triggers the key.
                if (motionEvent.getAction() == 0) {
                    view.setBackgroundResource(R.drawable.gradual_yellow_d);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    view.setBackgroundResource(R.drawable.gradual_yellow);
                    String text = ((Button) view).getText().toString();
                    // 65535 is (char) -1, the value left when the button text matches none of the
                    // three labels, so no key case runs.
                    char c = 65535;
                    switch (text) {
                        case "删除":
                            c = 0;
                            break;
                        case "清空":
                            c = 1;
                            break;
                        case "确定":
                            c = 2;
                            break;
                    }
                    switch (c) {
                        case 0:
                            this.wordWrite.activity.playClickSound();
                            this.wordWrite.checked = false;
                            this.wordWrite.attemptCount = this.wordWrite.attemptCount + 1;
                            String str = this.wordWrite.wordenText.getText().toString();
                            // The slot before the first blank starts two characters earlier: "a b
                            // _ " has its blank at 4, so it becomes "a " + "_ " + "_ " = "a _ _ ".
                            int indexOf = str.indexOf("_ ");
                            if (indexOf >= 2) {
                                this.wordWrite.wordenText.setText(str.substring(0, indexOf - 2) + "_ " + str.substring(indexOf));
                                break;
                            } else {
                                // With no blank, or the blank in the first slot, the last slot is
                                // blanked: "a b " becomes "a _ ", while "_ _ " stays the same.
                                this.wordWrite.wordenText.setText(str.substring(0, str.length() - 2) + "_ ");
                                break;
                            }
                        case 1:
                            this.wordWrite.activity.playClickSound();
                            this.wordWrite.checked = false;
                            // Clear restores the blank template and resets the attempt count to 0.
                            this.wordWrite.attemptCount = 0;
                            this.wordWrite.wordenText.setText(this.wordWrite.blankSlots);
                            break;
                        case 2:
                            this.wordWrite.activity.playClickSound();
                            WordWrite.checkAnswer(this.wordWrite);
                            break;
                    }
                }
                return true;
            default:
                if (motionEvent.getAction() == 0) {
                    view.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    // checked is cleared on every release, even when no blank is left.
                    this.wordWrite.checked = false;
                    view.setBackgroundResource(R.drawable.gradual_blue);
                    String str2 = this.wordWrite.wordenText.getText().toString();
                    int indexOf2 = str2.indexOf("_ ");
                    // The letter replaces only the underscore and keeps the space after it: "a _ _
                    // " with key "c" gives "a c _ "; with no blank left only the wrong sound
                    // plays.
                    if (indexOf2 > -1) {
                        this.wordWrite.activity.playClickSound();
                        String letter = ((TextView) view).getText().toString();
                        this.wordWrite.attemptCount = this.wordWrite.attemptCount + 1;
                        this.wordWrite.wordenText.setText(str2.substring(0, indexOf2) + letter + str2.substring(indexOf2 + 1));
                    } else {
                        this.wordWrite.activity.playWrongSound();
                    }
                }
                return true;
        }
    }
}
